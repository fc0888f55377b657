/*
 * Feeds a ListPopupWindow with account names, one row per string, each row showing a title and a
 * delete icon. Row layouts and view ids are looked up by name through SDKInflaterUtils, and rows
 * are reused through a ViewHolder kept in the view tag. Tapping a row's delete icon runs
 * notifyList. That removes every cached UserToken with that account from UserDataCache and clears
 * the shared TextView. It then removes the name from the list the caller passed in, refreshes the
 * rows and dismisses the popup once the list is empty.
 */
package com.jalveren.sdk.module.account.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.ListPopupWindow;

import com.jalveren.sdk.module.init.db.manage.UserDataCache;
import com.jalveren.sdk.module.init.db.table.UserToken;
import com.jalveren.sdk.utils.utils_base.utils.SDKInflaterUtils;

import java.util.List;

public class  ListPopupWindowAdapter extends BaseAdapter {
    private List<String> mArrayList;
    private Context mContext;
    private ListPopupWindow listPopupWindow;
    /**
     * Input field cleared on every delete, whichever account was removed.
     */
    private TextView textView;

    public ListPopupWindowAdapter(List<String> mArrayList, Context mContext, TextView textView, ListPopupWindow listPopupWindow) {
        this.mArrayList = mArrayList;
        this.mContext = mContext;
        this.textView = textView;
        this.listPopupWindow = listPopupWindow;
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
        // A null convertView means there is no row to reuse, so a new one is inflated with no
        // parent and its holder is stored in the tag for later reuse.
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(SDKInflaterUtils.getLayoutId(mContext,"simple_list_item"), null, false);
            holder.itemTextView = view.findViewById(SDKInflaterUtils.getId(mContext,"tv_title_switch"));
            holder.tvDelete = view.findViewById(SDKInflaterUtils.getId(mContext,"tv_delete"));
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        if (mArrayList != null) {
            String itemName = mArrayList.get(position);//这里是获取名字
            // Each view is null-checked, so a layout missing one of the looked-up ids still binds
            // the other view.
            if (holder.itemTextView != null) {
                holder.itemTextView.setText(itemName);
            }
            if (holder.tvDelete != null) {
                // The listener is set again on every bind, so a reused row deletes the name it now
                // shows rather than the one it first held.
                holder.tvDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        notifyList(itemName);
                    }
                });
            }

        }
        return view;
    }

    private class ViewHolder {
        TextView itemTextView;
        ImageView tvDelete;
    }

    /**
     * 点击删除列表选项刷新listview
     * @param account
     */
    private void notifyList(String account) {
        List<UserToken> userTokenList = UserDataCache.getUserTokenList();
        for (UserToken userToken : userTokenList) {
            if (userToken.getAccount().equals(account)) {
                UserDataCache.removeUserToken(userToken);
            }
        }
        textView.setText("");
        // List.remove(Object) drops only the first equal name. For example, with ["a","b"],
        // deleting "a" leaves ["b"] and the popup stays open; deleting "b" next leaves [] and it
        // closes.
        mArrayList.remove(account);
        this.notifyDataSetChanged();
        if (mArrayList.size() == 0){
            listPopupWindow.dismiss();
        }
    }
}
