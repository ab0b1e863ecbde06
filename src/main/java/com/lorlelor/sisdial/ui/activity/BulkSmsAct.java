/*
 * Shows one tab per sub-category of a main category, each holding a TransactionalSMSFrag, plus a
 * badge with the number of items in the cart. initializeViews reads the intent extras and sends
 * the sub-category request through the presenter. onSuccessResponse turns that reply into pages
 * and selects the tab whose title matches the "title" extra. The cart count is fetched on every
 * onResume and whenever resume() is called. Both replies come back through onSuccessResponse and
 * are told apart by request code, and the shared bundle is copied into each fragment rather than
 * handed over.
 */
package com.lorlelor.sisdial.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorlelor.sisdial.R;
import com.lorlelor.sisdial.listeners.Resume;
import com.lorlelor.sisdial.mvp.contract.activity.BulkSmsContract;
import com.lorlelor.sisdial.mvp.presenter.activity.BulkSmsImpl;
import com.lorlelor.sisdial.network.constants.NetworkConstants.RequestCode;
import com.lorlelor.sisdial.network.listener.APIResponseCallback;
import com.lorlelor.sisdial.pojo.CartPojo;
import com.lorlelor.sisdial.pojo.SubCategoryPojo;
import com.lorlelor.sisdial.ui.fragment.TransactionalSMSFrag;
import com.lorlelor.sisdial.utils.Util;
import com.lorlelor.sisdial.utils.Variables;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BulkSmsAct extends BaseAbstractActivity<BulkSmsImpl> implements BulkSmsContract.IView, APIResponseCallback, Resume {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TextView cart_badge_count;
    private ViewPagerAdapter adapter;
    RelativeLayout bulk_cart;
    private List<String> mFragmentIds;
    private RecyclerView rv_bulksms;
    private JSONArray jsonArray;
    private String[] parameters;
    private Bundle bundle;
    private ImageView navigatingBack, addCart_img;
    private APIResponseCallback apiResponseCallback;
    public int cartsize = 0;
    private SubCategoryPojo sub_catpojo;
    private String str_service_name, main_category_id, sub_category_id, title, main_Cat_title;
    private TextView tv_header;
    /**
     * Index of the tab to select once the pages are built; it stays 0 when no sub-category title
     * matches.
     */
    private int current_tab_count;

    /**
     * After the loop in onSuccessResponse this refers only to the last fragment created.
     */
    private TransactionalSMSFrag assignedFragment;

    @Override
    protected View getView() {
        return getLayoutInflater().inflate(R.layout.bulksms_layout, null);
    }

    @Override
    public void setPresenter() {
        presenter = new BulkSmsImpl(this, this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter.start();
    }

    @Override
    protected void initializeViews() {
        super.initializeViews();
        context = this;
        apiResponseCallback = this;
        // The intent is expected to carry extras, because setupViewPager reads from this bundle
        // with no null check.
        bundle = this.getIntent().getExtras();
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        addCart_img = (ImageView) findViewById(R.id.imgcart);
        tv_header = (TextView) findViewById(R.id.home_header_);
        cart_badge_count = (TextView) findViewById(R.id.cart_badge_sub);
        bulk_cart = (RelativeLayout) findViewById(R.id.bulk_cart);
        navigatingBack = (ImageView) findViewById(R.id.iv_navigate_back);

        navigatingBack.setOnClickListener(v -> onBackPressed());
        // The pager is linked before it has an adapter, so the TabLayout rebuilds its tabs itself
        // when onSuccessResponse later calls setAdapter.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        setupViewPager(viewPager);
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#ffe086"));
        // 5 dp converted to pixels with the screen density; for example, density 2.0 gives 10 px.
        tabLayout.setSelectedTabIndicatorHeight((int) (5 * getResources().getDisplayMetrics().density));
        // The same color is used for selected and unselected tab text, so only the indicator marks
        // the current tab.
        tabLayout.setTabTextColors(Color.parseColor("#ffe086"), Color.parseColor("#ffe086"));
        // Coming back from the cart runs onResume, which refreshes the badge count.
        bulk_cart.setOnClickListener(V -> {
            startActivity(new Intent(this, CartAct.class));
        });
    }

    // Tabs are added once the sub-category list arrives in onSuccessResponse.
    private void setupViewPager(ViewPager viewPager) {
        // Missing keys default to empty strings; an empty title matches no sub-category, so the
        // first tab stays selected.
        bundle = this.getIntent().getExtras();
        main_category_id = bundle.getString("main_catid", "");
        sub_category_id = bundle.getString("sub_catid", "");
        title = bundle.getString("title", "");
        main_Cat_title = bundle.getString("main_cat_title", "");
        tv_header.setText(main_Cat_title);
        Map<String, String> params = new HashMap<>();
        params.put("main_category_id", main_category_id);
        // This activity is the callback, so the reply is handled in onSuccessResponse under
        // SUB_CATEGORIES.
        presenter.subCat(context, apiResponseCallback, params);
        // parameters is still null at this point; each tab's real pair is written into the bundle
        // inside the response loop.
        bundle.putStringArray("Parameter", parameters);
        // The adapter must exist before the sub-category reply is handled, because
        // onSuccessResponse adds pages to it.
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
    }

    @Override
    public void onSuccessResponse(int requestCode, @NonNull String result, @Nullable Object userTag) {
        try {
            if (RequestCode.SUB_CATEGORIES == requestCode) {
                JSONObject jsonObject1 = new JSONObject(result);
                // Any other status, including a missing one, leaves the pager without pages.
                if (jsonObject1.optString("status").equals("true")) {
                    sub_catpojo = new Gson().fromJson(result, SubCategoryPojo.class);
                    for (int i = 0; i < sub_catpojo.getResponse().size(); i++) {
                        // The comparison ignores case, and if several titles match, the last one
                        // wins. For example, title "transactional" against [Promotional,
                        // Transactional] gives index 1.
                        if (title.equalsIgnoreCase(sub_catpojo.getResponse().get(i).getTitle())) {
                            current_tab_count = i;
                        }
                        // Always two entries in this order: the main category id, then this
                        // sub-category's id.
                        parameters = new String[]{main_category_id, sub_catpojo.getResponse().get(i).getId()};
                        bundle.putStringArray("Parameter", parameters);
                        assignedFragment = new TransactionalSMSFrag();
                        assignedFragment.getView();
                        // A copy each, so every tab keeps its own sub-category's parameters.
                        assignedFragment.setArguments(new Bundle(bundle));
                        adapter.addFragment(assignedFragment, parameters, sub_catpojo.getResponse().get(i).getTitle(), sub_catpojo.getResponse().get(i).getId());
                    }
                    // Set once, after every page is added, so the tab strip is built from the
                    // complete list.
                    viewPager.setAdapter(adapter);
                    // Deferred to the next animation frame so that the tabs rebuilt from the new
                    // adapter exist before getTabAt is called.
                    tabLayout.postOnAnimation(new Runnable() {
                        @Override
                        public void run() {
                            tabLayout.getTabAt(current_tab_count).select();
                        }
                    });
                }
            } else if (RequestCode.GET_CART_DETAILS == requestCode) {
                JSONObject jsonObject1 = new JSONObject(result);
                // This status code only shows the server message; the badge keeps its previous
                // value.
                if (jsonObject1.optString("status_code").equals("5000")) {
                    Util.getInstance().cusToast(context, jsonObject1.optString("message"));
                } else {
                    if (jsonObject1.optString("status").equals("true")) {
                        // Stored in Variables.cartcount as the number of cart entries in string
                        // form; for example, three entries give "3".
                        Variables.cartcount = String.valueOf(new Gson().fromJson(result, CartPojo.class).getResponse().size());
                        cart_badge_count.setText(Variables.cartcount);
                    }
                }
            }
        } catch (JSONException e) {
            // Only JSON parse errors are caught here, and the page or badge update stops at the
            // step that failed.
            e.printStackTrace();
        }

    }


    @Override
    public void onFailureResponse(int requestCode, @NonNull String result) {

    }

    /**
     * Keeps fragments, titles and ids in parallel lists, so index i in each list describes the
     * same page.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();
        private final List<String> mFragmentIds = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance built in onSuccessResponse; the pager asks for it only when it
            // first needs that page.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * The parameters argument is not stored, because each fragment already has its pair in its
         * arguments bundle.
         */
        public void addFragment(Fragment fragment, String[] parameters, String title, String id) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
            mFragmentIds.add(id);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen comes back to the front, including on return from CartAct, so
        // the badge reflects items removed there.
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userSession.getUserDetails().get("id"));
        presenter.viewCartDetails(context, apiResponseCallback, params);
    }

    @Override
    public void resume() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userSession.getUserDetails().get("id"));
        presenter.viewCartDetails(context, apiResponseCallback, params);
    }
}
