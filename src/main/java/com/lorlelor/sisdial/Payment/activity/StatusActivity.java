/*
 * Shows a transaction status string taken from the transStatus extra and lets the user go back to
 * HomeActivity. ok_statusact takes the tapped View, as a layout click handler does. It starts
 * HomeActivity with an empty FragTag extra and does not finish this screen.
 */
package com.lorlelor.sisdial.Payment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lorlelor.sisdial.R;
import com.lorlelor.sisdial.ui.activity.HomeActivity;

public class StatusActivity extends AppCompatActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.activity_status);
		Intent mainIntent=getIntent();
		TextView statusLabel=(TextView)findViewById(R.id.textView1);
		statusLabel.setText(mainIntent.getStringExtra("transStatus"));
	}

	public void showToast(String msg) {
		Toast.makeText(this, "Toast: " + msg, Toast.LENGTH_LONG).show();
	}

	public void ok_statusact(View view) {
		Bundle bundle = new Bundle();
		bundle.putString("FragTag", "");
		startActivity(new Intent(this, HomeActivity.class)
				.putExtra("FragTag", ""));

	}

}
