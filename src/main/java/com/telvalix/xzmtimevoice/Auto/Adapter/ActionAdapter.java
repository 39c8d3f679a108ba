/*
 * Binds a mutable list of ActionBean rows and edits the beans in place. Toggling, remark edits and
 * detail edits change the bean and redraw its row, deletion removes the bean from the list, and
 * getData hands back that same list for the caller to save. Each row resolves its ActionEnum from
 * the stored type to pick the label and icon, and falls back to the stored name when the type is
 * unknown. Running a row posts a DoActionBean on EventBus rather than executing it here.
 */
package com.telvalix.xzmtimevoice.Auto.Adapter;

import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.telvalix.xzmtimevoice.Auto.ActionDialog;
import com.telvalix.xzmtimevoice.Auto.AutoUtils;
import com.telvalix.xzmtimevoice.Auto.Bean.DetailBean;
import com.telvalix.xzmtimevoice.Auto.Enum.ActionEnum;
import com.telvalix.xzmtimevoice.Domain.DoActionBean;
import com.telvalix.xzmtimevoice.Domain.SQL.ActionBean;
import com.telvalix.xzmtimevoice.R;
import com.telvalix.xzmtimevoice.Util.LayoutDialogUtil;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 指令的动作列表。一行可：点备注改备注，点动作改详情（ActionDialog），开关启用，单独运行，删除。
 * level 为列表所在的嵌套层级，编辑行内动作的详情用下一层（level+1），不占用外层编辑框的回调。
 */
public class ActionAdapter extends RecyclerView.Adapter<ActionAdapter.ViewHolder> {
    /**
     * The nesting depth of this list; detail edits open one level deeper and are refused past
     * level 5.
     */
    private final int mLevel;
    private final SwipeMenuRecyclerView mRecyclerView;
    private final List<ActionBean> mList;

    public ActionAdapter(int level, SwipeMenuRecyclerView recyclerView, List<ActionBean> list) {
        mLevel = level;
        mRecyclerView = recyclerView;
        // A null list is replaced by an empty one, so getData never returns null; otherwise the
        // caller's own list is edited.
        mList = list != null ? list : new ArrayList<ActionBean>();
    }

    public void addBean(ActionBean actionBean) {
        // 选择器点“完成”或编辑被取消时回调的是 null，不加行
        if (actionBean == null) {
            return;
        }
        mList.add(actionBean);
        notifyItemInserted(mList.size() - 1);
        mRecyclerView.scrollToPosition(mList.size() - 1);
    }

    public List<ActionBean> getData() {
        return mList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.carvv_action_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final ActionBean actionBean = mList.get(position);
        final ActionEnum actionEnum = getEnum(actionBean);
        holder.num.setText((position + 1) + ".");
        if (actionEnum != null) {
            holder.name.setText(actionEnum.getActionName());
            holder.img.setImageResource(actionEnum.getActionImg());
        } else {
            holder.name.setText(actionBean.getActionName());
            holder.img.setImageDrawable(null);
        }
        holder.remark.setText(AutoUtils.getRemark(actionBean));
        // Disabled actions stay in the list but are drawn at half opacity.
        holder.itemView.setAlpha(actionBean.isEnable() ? 1f : 0.5f);
        // The listener is cleared before setChecked because a recycled holder still carries the
        // previous row's listener, which would otherwise write this row's state into another bean.
        holder.enable.setOnCheckedChangeListener(null);
        holder.enable.setChecked(actionBean.isEnable());
        holder.enable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                actionBean.setEnable(isChecked);
                holder.itemView.setAlpha(isChecked ? 1f : 0.5f);
            }
        });
        holder.remark.setOnClickListener(v -> editRemark(actionBean));
        holder.main.setOnClickListener(v -> editDetail(actionBean, actionEnum));
        // Runs just this action now through whichever EventBus subscriber handles DoActionBean.
        holder.run.setOnClickListener(v -> EventBus.getDefault().post(new DoActionBean(actionBean)));
        holder.del.setOnClickListener(v -> LayoutDialogUtil.showSureDialog(mRecyclerView.getContext(), true, "温馨提示",
                "您确定要删除动作：" + holder.name.getText() + "吗？", true, true, "取消", "删除", isSure -> {
                    // The index is looked up when the dialog answers, not at bind time, because
                    // other rows may have been deleted in the meantime; notifyDataSetChanged then
                    // renumbers every row, since the numbers shown are positions.
                    int index = mList.indexOf(actionBean);
                    if (isSure && index >= 0) {
                        mList.remove(index);
                        notifyDataSetChanged();
                    }
                }));
    }

    private ActionEnum getEnum(ActionBean actionBean) {
        try {
            // valueOf throws for a null or unknown type name, and both cases return null, so the
            // row falls back to the stored name without an icon.
            return ActionEnum.valueOf(actionBean.getActionType());
        } catch (Exception e) {
            return null;
        }
    }

    private void editRemark(final ActionBean actionBean) {
        String remark = actionBean.getActionRemark();
        LayoutDialogUtil.getInstance().edit(mRecyclerView.getContext(), InputType.TYPE_CLASS_TEXT, "动作备注", "请输入备注",
                remark == null ? "" : remark, str -> {
                    actionBean.setActionRemark(str);
                    refresh(actionBean);
                });
    }

    private void editDetail(final ActionBean actionBean, ActionEnum actionEnum) {
        // Unknown types and types without detail only show a warning toast.
        if (actionEnum == null || !actionEnum.isHasDetail()) {
            LayoutDialogUtil.topToast(LayoutDialogUtil.MyToastType.warn, "该动作没有可设置的内容");
            return;
        }
        // With level 4 the dialog opens at level 5 and is allowed; with level 5 it would open at 6
        // and is refused.
        if (mLevel + 1 > 5) {
            LayoutDialogUtil.topToast(LayoutDialogUtil.MyToastType.warn, "目前最多只能嵌套5层动作！");
            return;
        }
        // 详情编辑框以悬浮窗显示
        if (!YYPerUtils.hasOp()) {
            // Asks for the overlay permission and stops here; the user has to tap again once it is
            // granted.
            YYPerUtils.openOp();
            LayoutDialogUtil.topToast(LayoutDialogUtil.MyToastType.warn, "请先打开悬浮球权限！");
            return;
        }
        final Gson gson = new Gson();
        String json = actionBean.getJsonDetail();
        // Empty or missing JSON opens the dialog with no prior detail.
        DetailBean detailBean = TextUtils.isEmpty(json) ? null : gson.fromJson(json, DetailBean.class);
        ActionDialog.getInstance().choseActionType(actionEnum, detailBean, mLevel + 1, (result, newDetail) -> {
            if (result && newDetail != null) {
                actionBean.setJsonDetail(gson.toJson(newDetail));
                refresh(actionBean);
            }
        });
    }

    private void refresh(ActionBean actionBean) {
        // Looked up by the bean rather than by a saved position, since the row may have moved or
        // been deleted while the dialog was open; a bean that is no longer in the list is skipped.
        int index = mList.indexOf(actionBean);
        if (index >= 0) {
            notifyItemChanged(index);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final View main;
        final TextView num;
        final ImageView img;
        final TextView name;
        final TextView remark;
        final CompoundButton enable;
        final ImageView run;
        final ImageView del;

        ViewHolder(View itemView) {
            super(itemView);
            main = itemView.findViewById(R.id.carvv_action_main);
            num = itemView.findViewById(R.id.carvv_action_num);
            img = itemView.findViewById(R.id.carvv_action_img);
            name = itemView.findViewById(R.id.carvv_action_name);
            remark = itemView.findViewById(R.id.carvv_action_remark);
            enable = itemView.findViewById(R.id.carvv_action_switch);
            run = itemView.findViewById(R.id.carvv_action_run);
            del = itemView.findViewById(R.id.carvv_action_del);
        }
    }
}
