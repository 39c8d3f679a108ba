/*
 * Hosts the shared store: one tab page per ShareTypeEnum value, a search button, and a title-bar
 * menu for uploading or viewing one's own uploads. onCreate binds the views and wires the title
 * bar. setViewPager then builds parallel lists of fragments and titles that the pager adapter and
 * tab layout both index by position. The menu first refreshes the user's points through
 * HttpUtilXYPro and shows the bottom menu once that call reports back.
 */
package com.telvalix.xzmtimevoice.Share;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.youyi.tablayout.YYTabLayout;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.telvalix.xzmtimevoice.Activity.BaseActivity;
import com.telvalix.xzmtimevoice.Auto.Enum.ShareTypeEnum;
import com.telvalix.xzmtimevoice.R;
import com.telvalix.xzmtimevoice.Util.ActivityUtil;
import com.telvalix.xzmtimevoice.Util.DataUtil;
import com.telvalix.xzmtimevoice.Util.HttpUtilXYPro;
import com.telvalix.xzmtimevoice.Util.LayoutDialogUtil;
import com.telvalix.xzmtimevoice.inteface.OnBasicListener;

import java.util.ArrayList;
import java.util.List;

public class StoreListActivity extends BaseActivity implements View.OnClickListener {

    TitleBarView mIdTitleBar;
    ImageView mBtSearch;
    YYTabLayout mIdTbLine;
    ViewPager mIdViewPager;
    private Intent mIntent;
    /**
     * Titles in the same order as mFragments; setViewPager fills both together, so they always
     * have equal length.
     */
    private String[] mTitleArray;
    private List<Fragment> mFragments;
    private static final String TAG = "StoreListActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_list);

        initView();

        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onMenuClick(View v) {
                showMenu();
            }
        });

        setViewPager();
    }

    /**
     * Each ShareFragment_Detail is given its ShareTypeEnum, so tab i lists the category
     * values()[i]. mTitleArray must be filled before setTabLayout reads it, which is why the
     * adapter and tabs are set last.
     */
    private void setViewPager() {
        mFragments = new ArrayList<>();
        List<String> titleList = new ArrayList<>();
        ShareTypeEnum[] shareTypeEnums = ShareTypeEnum.values();
        for (ShareTypeEnum te:shareTypeEnums) {
            mFragments.add(new ShareFragment_Detail(this,te));
            titleList.add(te.getShareTypeName());
        }

        //标题数组
        mTitleArray = titleList.toArray(new String[titleList.size()]);
        mIdViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        setTabLayout(mIdViewPager,mIdTbLine);
    }


    /**
     * Positions map directly onto mFragments and mTitleArray, so getCount also bounds the title
     * lookups.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitleArray[position];
        }

    }

    /**
     * Both select callbacks are empty, so tapping a tab, or tapping it again, only moves the
     * pager.
     */
    private void setTabLayout(ViewPager viewPager, YYTabLayout yyTabLayout) {

        yyTabLayout.setData(mTitleArray, viewPager, new YYTabLayout.OnSelectListener() {
            @Override
            public void select(int index) {

            }

            @Override
            public void selectAgain(int index) {

            }
        });
    }




    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mBtSearch = findViewById(R.id.bt_search);
        mIdTbLine = findViewById(R.id.id_tb_line);
        mIdViewPager = findViewById(R.id.id_view_pager);
        // Only the search button is routed to this class's onClick; the title bar has its own
        // listener set in onCreate.
        this.mBtSearch.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_search:
                mIntent = new Intent(this, SearchShareActivity.class);
                this.startActivity(this.mIntent);
                break;
        }
    }

    private void showMenu() {

        // The menu appears only after freshPoint calls back; its success flag and message are not
        // checked, so a failed refresh still shows the menu.
        HttpUtilXYPro.getInstance().freshPoint(this, new OnBasicListener() {
            @Override
            public void result(boolean sucess, String message) {
                List<LayoutDialogUtil.MenuBean> menuBeans = new ArrayList<>();
                menuBeans.add(new LayoutDialogUtil.MenuBean(R.drawable.share_up,"上传动作",null));
                menuBeans.add(new LayoutDialogUtil.MenuBean(R.drawable.share_my,"我的上传",null));
                LayoutDialogUtil.getInstance().buttomMenuDialog(StoreListActivity.this, menuBeans, new LayoutDialogUtil.OnMenuClickListener() {
                    @Override
                    public void click(int position) {
                        switch (position){
                            case 0:
                                mIntent = new Intent(StoreListActivity.this,ShareUploadActivity.class);
                                // An empty autoID and a cleared scriptBean put ShareUploadActivity
                                // on its new-upload path. There it picks the first saved command
                                // and applies the 100-file check before uploading.
                                mIntent.putExtra("autoID","");
                                //清除脚本数据
                                DataUtil.scriptBean = null;
                                startActivity(mIntent);
                                break;
                            // The second menu entry opens the list of the user's own uploads.
                            case 1:
                                //进入我的上传
                                ActivityUtil.skipActivity(StoreListActivity.this,ShareSelfActivity.class);
                                break;

                        }

                    }
                },false);

            }
        });
    }
}
