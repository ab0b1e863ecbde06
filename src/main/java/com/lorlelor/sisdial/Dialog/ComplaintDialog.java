/*
 * Shows a complaint form, sends its text to the server and reports the result. Tapping the submit
 * view checks that the box holds more than whitespace. It then builds a map of the logged-in
 * user's id and the message and passes it to UserApiModel.raiseComplaint, with this dialog as the
 * callback. The reply arrives in onSuccessResponse, which reads the JSON status fields and either
 * shows the server's message or closes the dialog with a confirmation toast.
 */
package com.lorlelor.sisdial.Dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorlelor.sisdial.R;
import com.lorlelor.sisdial.network.constants.NetworkConstants.RequestCode;
import com.lorlelor.sisdial.network.listener.APIResponseCallback;
import com.lorlelor.sisdial.network.models.UserApiModel;
import com.lorlelor.sisdial.sharepref.UserSession;
import com.lorlelor.sisdial.utils.Util;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ComplaintDialog extends DialogFragment implements APIResponseCallback {

    TextView btn_submit_feedback;
    EditText etcommentbox;
    ImageView ivclose;
    UserSession userSession;
    String comment;
    APIResponseCallback apiResponseCallback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.complaint_dialog, container, false);
        etcommentbox = (EditText) view.findViewById(R.id.etcommentbox_complaint);
        // Stores this dialog so the click listener below can pass it as the callback, because
        // inside the anonymous listener this refers to the listener.
        apiResponseCallback = this;
        userSession = new UserSession(getActivity());
        btn_submit_feedback = (TextView) view.findViewById(R.id.btn_submit_complaint);
        btn_submit_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Text of only whitespace counts as empty, but the untrimmed text is what gets
                    // sent, so leading and trailing spaces reach the server.
                    if (etcommentbox.getText().toString().trim().length() == 0) {
                        Util.getInstance().cusToast(getActivity(), "Please enter your comment..");
                    } else {
                        comment = etcommentbox.getText().toString();
                        Map<String, String> param = new HashMap<>();
                        // The user id comes from the stored session's details map under the key
                        // id.
                        param.put("user_id", userSession.getUserDetails().get("id"));
                        param.put("message", comment);
                        UserApiModel user = new UserApiModel(getActivity(), apiResponseCallback);
                        user.raiseComplaint(RequestCode.RAISE_COMPLAINT, param);
                    }
                } catch (Exception e) {
                    // Any exception while building or sending the request is only printed, and the
                    // user sees no message.
                    e.printStackTrace();
                }

            }

        });
        return view;
    }

    @Override
    public void onSuccessResponse(int requestCode, @NonNull String response, @Nullable Object apiData) {
        // Replies for any other request code are ignored.
        if (RequestCode.RAISE_COMPLAINT == requestCode) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // status_code is checked before status, so a reply with code 5000 shows the
                // server's message even when status is true.
                if (jsonObject.optString("status_code").equals("5000")) {
                    Util.getInstance().cusToast(getActivity(), jsonObject.optString("message"));
                } else {
                    // Only the exact string true closes the dialog; any other value, including a
                    // missing key, shows the server's message and keeps the typed text.
                    if (jsonObject.optString("status").equals("true")) {
                        dismiss();
                        Toast.makeText(getActivity(), "We will get back to you shortly...", Toast.LENGTH_LONG).show();
                    } else {
                        Util.getInstance().cusToast(getActivity(), jsonObject.optString("message"));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Network failures give no feedback, so the dialog stays open with its text.
     */
    @Override
    public void onFailureResponse(int requestCode, @NonNull String message) {

    }
}
