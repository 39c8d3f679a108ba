/*
 * RecyclerView adapter over shared FileBean entries. Each card shows the name (highlighted against
 * the current search term), an icon loaded from the server, the detail, a popularity count, and
 * download and delete controls. Downloads go through ShareUtils.downShareFile, gated behind a
 * completed ADSDK ad unless ADSDK.mIsGDT is set. Deletes go through HttpUtilXYPro.delShareFile,
 * after a confirmation dialog or, in debug builds, on a long press of the icon. On success the
 * bean is dropped from mList and the list refreshed. The private comment flow loads comments with
 * searchMsgList and shows them in a bottom dialog backed by MsgAdapter, where a new rated comment
 * can be posted.
 */
package com.telvalix.xzmtimevoice.Share.Adapter;

import android.app.Dialog;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.MyButtomView;
import com.youyi.yyviewsdklibrary.View.roundedimageview.RoundedImageView;
import com.telvalix.xzmtimevoice.AD.ADSDK;
import com.telvalix.xzmtimevoice.AD.MyApp;
import com.telvalix.xzmtimevoice.Domain.SQL.FileBean;
import com.telvalix.xzmtimevoice.Domain.XyProBean.Msg.SearchMsgListBeanRes;
import com.telvalix.xzmtimevoice.R;
import com.telvalix.xzmtimevoice.Share.ShareUtils;
import com.telvalix.xzmtimevoice.Util.DebugUtli;
import com.telvalix.xzmtimevoice.Util.HttpUtilXYPro;
import com.telvalix.xzmtimevoice.Util.LayoutDialogUtil;
import com.telvalix.xzmtimevoice.Util.PhoneUtil;
import com.telvalix.xzmtimevoice.inteface.OnBasicListener;

import java.util.ArrayList;
import java.util.List;

public class ShareAdapter extends RecyclerView.Adapter {


    private static final String TAG = "ShareAdapter";
    private Context mContext;
    /**
     * Non-null after construction, but setData stores whatever list it gets. getItemCount treats
     * null as empty.
     */
    private List<FileBean> mList;
    /**
     * Only cards for files from this device can show the delete button, and only when this flag is
     * set.
     */
    boolean mShowDel;

    /**
     * Null or empty means names are shown as plain text; otherwise matches are highlighted.
     */
    String mSearchName;
    public ShareAdapter(Context context, boolean isShowDelBt, List<FileBean> list) {

        mContext = context;
        mList = list;
        if (mList == null){
            mList = new ArrayList<>();
        }
        mShowDel = isShowDelBt;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the card layout's root layout params are not applied
        // against the RecyclerView.
        return new MyViewHolder(View.inflate(mContext, R.layout.carvv_share, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        MyViewHolder viewHolder = (MyViewHolder) holder;

        FileBean fileBean = mList.get(position);
        fileBean.getApp_name();
        String fileName = fileBean.getFile_name();
        // Every ".tsm" occurrence is removed, e.g. "alarm.tsm" becomes "alarm".
        fileName = fileName.replace(".tsm","");
        if (TextUtils.isEmpty(mSearchName)) {
            viewHolder.name.setText(fileName);
        }else {
            // Both texts are HTML-escaped, then every literal, case-sensitive match of mSearchName is
            // wrapped in a red font tag and rendered through Html.fromHtml. For example, "abc"
            // searched with "b" becomes "a<font color='#FF0000'>b</font>c".
            String searchName = TextUtils.htmlEncode(mSearchName);
            String textName = TextUtils.htmlEncode(fileName).replace(searchName, "<font color='#FF0000'>" + searchName + "</font>");
            viewHolder.name.setText(Html.fromHtml(textName));
        }

        String iconUrl = fileBean.getFile_img_url();
        if (!TextUtils.isEmpty(iconUrl)) {
            // A stored icon name is resolved under the host's images folder for this package, e.g.
            // "a.png" becomes HOST + "/images/" + packageName + "/a.png".
            iconUrl = ADSDK.HOST + "/images/"+ MyApp.getContext().getPackageName() + "/"+ iconUrl;
            // Memory and disk caching are both off, so an icon replaced on the server under the
            // same name is fetched fresh on each bind.
            RequestOptions requestOptions = new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).fitCenter();
            Glide.with(MyApp.getContext()).load(iconUrl).apply(requestOptions).into(viewHolder.autoIcon);
        }else {
            // With no stored icon, the bundled small icon is shown instead.
            Glide.with(mContext).load(R.drawable.icon_small).into(viewHolder.autoIcon);
        }
        String fileId = fileBean.getFile_id();

        final String devId = fileBean.getDev_id();
        // Ownership is decided by comparing the file's dev_id with PhoneUtil.getIMEI.
        if (devId.equals(PhoneUtil.getIMEI(MyApp.getContext()))) {
            if (mShowDel) {
                viewHolder.delBt.setVisibility(View.VISIBLE);
            }else {
                viewHolder.delBt.setVisibility(View.GONE);
            }
            // Any check state other than 1 adds a pending suffix to the owner label, and the
            // replace wraps the part after the colon in a red font tag.
            String autor = "作者：我";
            String replaceStr = "我";
            if (fileBean.getFile_check_state() != 1) {
                autor = "作者：我(审核中)";
                replaceStr = "我(审核中)";
            }
            autor = autor.replace(replaceStr,"<font color='#FF0000'>"+replaceStr+"</font>");
        }else {
            // Files from other devices never show the delete button, whatever mShowDel is.
            viewHolder.delBt.setVisibility(View.GONE);
        }
        String detail = fileBean.getFile_detail();
        viewHolder.detail.setText("简介："+detail);

        // The download count is shown with a fixed suffix appended.
        viewHolder.downNum.setText(fileBean.getFile_down_num() +"热度");
        viewHolder.downBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without mIsGDT set, the download starts only after showAD reports success. A
                // failed or skipped ad shows an error toast and nothing is downloaded.
                if (!ADSDK.mIsGDT) {
                    ADSDK.getInstance().showAD(mContext, false, new ADSDK.OnADFinishListener() {
                        @Override
                        public void result(boolean isSuccess) {
                            if (isSuccess) {
                                ShareUtils.getInstance().downShareFile(mContext, fileBean, new OnBasicListener() {
                                    @Override
                                    public void result(boolean isSuccess, String msg) {
                                        if (isSuccess) {
                                            ToastUtil.success("下载成功，请前往首页查看");
                                        }else {
                                            ToastUtil.err(msg);
                                        }
                                    }
                                });
                            }else {
                                ToastUtil.err("需观看完整广告哦！");
                            }
                        }
                    });
                }else {
                    ShareUtils.getInstance().downShareFile(mContext, fileBean, new OnBasicListener() {
                        @Override
                        public void result(boolean isSuccess, String msg) {
                            if (isSuccess) {
                                ToastUtil.success("下载成功，请前往首页查看");
                            }else {
                                ToastUtil.err(msg);
                            }
                        }
                    });
                }



            }
        });

        viewHolder.autoIcon.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // In debug builds a long press deletes at once, with no confirmation. In all
                // builds it returns true, so the long press is consumed.
                if (DebugUtli.isDebugVersion(MyApp.getContext())) {

                    HttpUtilXYPro.getInstance().delShareFile(fileId, fileBean.getDev_id(), new OnBasicListener() {
                        @Override
                        public void result(boolean isSuccess, String msg) {
                            if (isSuccess) {
                                ToastUtil.success("删除成功！");
                                mList.remove(fileBean);
                                notifyDataSetChanged();
                            }else {
                                ToastUtil.err(msg);
                            }
                        }
                    });
                }
                return true;
            }
        });

        viewHolder.delBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String msg = "您确定要删除共享市场的脚本吗？";
                // The server delete runs only if the user confirms, and the card disappears only
                // once the server reports success.
                LayoutDialogUtil.showSureDialog(mContext, true, "温馨提示", msg, true, true, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean isSure) {
                        if (isSure) {
                            HttpUtilXYPro.getInstance().delShareFile(fileId, fileBean.getDev_id(), new OnBasicListener() {
                                @Override
                                public void result(boolean isSuccess, String msg) {
                                    if (isSuccess) {
                                        ToastUtil.success("删除成功！");
                                        // Removal is by bean, not by the bound position, so the
                                        // entry removed stays correct after earlier removals shift
                                        // the list.
                                        mList.remove(fileBean);
                                        notifyDataSetChanged();
                                    }else {
                                        ToastUtil.err(msg);
                                    }
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Every card uses the same layout, so one view type is enough.
        return 0;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }


    /**
     * Stores the given list reference as is, so later deletes change the caller's list. Replacing
     * list and search term together keeps highlighting consistent with the data shown.
     */
    public void setData(List<FileBean> list, String searchName) {
        mList = list;
        mSearchName = searchName;
        notifyDataSetChanged();
    }


    /**
     * 显示评论
     */
    private void showMsg(final String scriptId) {
        HttpUtilXYPro.getInstance().searchMsgList(scriptId, new HttpUtilXYPro.OnMsgListListener() {
            @Override
            public void result(boolean isSuccess, String msg, List<SearchMsgListBeanRes.DataBean> list) {
                // A null list, including one from a failed request, becomes empty so the dialog
                // still opens.
                if (list == null) {
                    list = new ArrayList<>();
                }
                showScriptMsgDialog(scriptId, list);
            }
        });
    }

    /**
     * 查看评论
     */
    private void showScriptMsgDialog(final String scriptId, List<SearchMsgListBeanRes.DataBean> list) {
        // The last argument only tells the dialog helper whether the context is the application
        // object.
        final Dialog dialog = LayoutDialogUtil.createBottomDailog(mContext, R.layout.cardg_msglist, mContext instanceof MyApp);
        dialog.setCancelable(true);
        MyButtomView myButtomView = dialog.findViewById(R.id.id_my_buttomview);
        // Both bottom buttons just close the dialog.
        myButtomView.setOnItemClickListener(new MyButtomView.onItemClickListener() {
            @Override
            public void onCancelClick(View view) {
                dialog.dismiss();
            }

            @Override
            public void onSureClick(View view) {
                dialog.dismiss();
            }
        });
        ListView listView = dialog.findViewById(R.id.id_listivew);
        RatingBar ratingBar = dialog.findViewById(R.id.id_ratingbar);
        final EditText editText = dialog.findViewById(R.id.id_edit);
        TextView send = dialog.findViewById(R.id.id_send);
        final ImageView closeEdit = dialog.findViewById(R.id.img_close);
        closeEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editText.setText("");
            }
        });
        // The clear icon is visible only while the field has text.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String msg = charSequence.toString();
                if (TextUtils.isEmpty(msg)) {
                    closeEdit.setVisibility(View.GONE);
                }else {
                    closeEdit.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // MsgAdapter shares this list, so a comment deleted inside the dialog is removed from it
        // directly.
        MsgAdapter msgAdapter = new MsgAdapter(mContext, list);
        listView.setAdapter(msgAdapter);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String msg = editText.getText().toString();
                if (TextUtils.isEmpty(msg)) {
                    ToastUtil.warning("内容不能为空！");
                    return;
                }
                // The dialog closes before the request is sent, so the new comment never appears
                // in this list; the result is only reported by toast.
                dialog.dismiss();
                // The rating is truncated to an int and clamped to 1 through 5, e.g. 0 stars
                // becomes 1 and 3.5 becomes 3.
                int start = (int) ratingBar.getRating();
                if (start < 1) {
                    start = 1;
                }
                if (start > 5) {
                    start = 5;
                }
                HttpUtilXYPro.getInstance().addMsg(mContext, scriptId, msg, start, new OnBasicListener() {
                    @Override
                    public void result(boolean isSuccess, String msg) {
                        if (isSuccess) {
                            ToastUtil.success("评价成功！");
                        }else {
                            ToastUtil.err(msg);
                        }
                    }
                });
            }
        });
    }

    /**
     * Caches the card's child views once per holder so binding skips repeated findViewById
     * lookups.
     */
    private class MyViewHolder extends RecyclerView.ViewHolder {

        RoundedImageView autoIcon;
        TextView name;
        TextView detail;
        TextView downBt;
        TextView downNum;
        ImageView delBt;
        public MyViewHolder(View itemView) {
            super(itemView);
            autoIcon = itemView.findViewById(R.id.auto_icon);
            name = itemView.findViewById(R.id.id_name);
            detail = itemView.findViewById(R.id.id_detail);
            downBt = itemView.findViewById(R.id.id_down);
            downNum = itemView.findViewById(R.id.id_down_num);
            delBt = itemView.findViewById(R.id.id_del);
        }
    }
}
