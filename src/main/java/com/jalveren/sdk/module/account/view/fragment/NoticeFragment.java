/*
 * Shows one notice's title, date text and content, which are passed in through newInstance as
 * arguments. onCreateView stores the context, inflates the layout found by resource name, binds
 * the three text views in initViews and then fills them in initData. That order matters because
 * initData writes to the views that initViews finds.
 */
package com.jalveren.sdk.module.account.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jalveren.sdk.utils.utils_base.utils.SDKInflaterUtils;

public class NoticeFragment extends Fragment {
    public static final String TAG = "NoticeFragment";

    private Context context;
    private TextView tv_title, tv_data, tv_content;


    /**
     * The values go into the arguments Bundle so they survive when the framework re-creates the
     * fragment.
     */
    public static NoticeFragment newInstance(String title, String data, String content) {

        Bundle args = new Bundle();
        NoticeFragment fragment = new NoticeFragment();
        args.putString("notice_title", title);
        args.putString("notice_data", data);
        args.putString("notice_content", content);
        fragment.setArguments(args);

        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getContext();
        View root = inflater.inflate(SDKInflaterUtils.getLayoutId(context, "fragment_notice_layout"), null);
        initViews(root);
        initData();
        return root;
    }

    private void initData() {
        // Expects the arguments set by newInstance; getArguments returns null on an instance built
        // any other way.
        String title = getArguments().getString("notice_title");
        String data = getArguments().getString("notice_data");
        String content = getArguments().getString("notice_content");
        tv_title.setText(title);
        tv_data.setText(data);
        tv_content.setText(content);
    }

    private void initViews(View root) {
        tv_title = root.findViewById(SDKInflaterUtils.getId(context, "tv_frag_notice_title"));
        tv_data = root.findViewById(SDKInflaterUtils.getId(context, "tv_frag_notice_data"));
        tv_content = root.findViewById(SDKInflaterUtils.getId(context, "tv_frag_notice_content"));
    }
}
