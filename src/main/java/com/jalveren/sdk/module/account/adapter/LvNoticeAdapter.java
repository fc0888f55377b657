/*
 * Binds notice entries to list rows that show each title, and marks the selected notice by
 * background colour. The selection comes from the static CommonNoticeActivity.mPosition, so
 * whichever row index that field holds is drawn highlighted on the next bind.
 */
package com.jalveren.sdk.module.account.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalveren.sdk.module.account.bean.NoticeBean;
import com.jalveren.sdk.module.account.view.CommonNoticeActivity;
import com.jalveren.sdk.utils.utils_base.utils.SDKInflaterUtils;

import java.util.List;

public class LvNoticeAdapter extends BaseAdapter {
    private List<NoticeBean.DataBean> mArrayList;
    private Context mContext;
    /**
     * Static and shared by every instance; set to the position of the row for which a view was
     * last newly inflated.
     */
    public static int mPosition = 0;

    public LvNoticeAdapter(List<NoticeBean.DataBean> mArrayList, Context mContext) {
        this.mArrayList = mArrayList;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return mArrayList == null ? 0 : mArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return mArrayList == null ? null : mArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(SDKInflaterUtils.getLayoutId(mContext, "jalveren_ganme_sdk_notice_item"), null, false);
            mPosition = position;
            holder.tvTitle = view.findViewById(SDKInflaterUtils.getId(mContext, "tv_notice_title"));
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        // No null check on the list here: getCount returns 0 for a null list, so rows are only
        // requested when it exists.
        holder.tvTitle.setText(mArrayList.get(position).getTitle());
        // Both branches set a colour because views are reused; a reused view that was highlighted
        // would otherwise keep the orange background.
        if (position == CommonNoticeActivity.mPosition) {
            view.setBackgroundColor(Color.parseColor("#ff8a00"));
        } else {
            view.setBackgroundColor(Color.parseColor("#f4f4f4"));
        }
        return view;
    }

    private class ViewHolder {
        TextView tvTitle;
    }
}
