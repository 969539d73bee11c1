/*
 * Shows one FAQ group handed over in the launching Intent: its title in the header and a list of
 * question and answer rows. startAction packs the group as the Serializable extra "faq", and
 * onCreate reads it back under the same key, so both must agree and the activity must be started
 * with that extra present. The list's adapter reads the group's question list directly and never
 * reloads it.
 */
package com.dradevel.sdk.milusdk.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dradevel.sdk.milusdk.adapter.BaseAdapter;
import com.dradevel.sdk.milusdk.bean.KefuInfo;
import com.dradevel.sdk.milusdk.util.ResourceUtil;

import java.util.List;

/**
 * One FAQ group: its questions, each with its answer.
 */
public class IssueslistActivity extends Activity {
    public static void startAction(Context context, KefuInfo.FaqBean faq) {
        Intent intent = new Intent(context, IssueslistActivity.class);
        // Passed as a Serializable, so KefuInfo.FaqBean must stay Serializable for
        // getSerializableExtra in onCreate to read it back.
        intent.putExtra("faq", faq);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this, "activity_issueslist"));
        // The key must match the one startAction writes.
        KefuInfo.FaqBean faq = (KefuInfo.FaqBean) getIntent().getSerializableExtra("faq");
        ((TextView) findViewById(ResourceUtil.getId(this, "tv_title"))).setText(faq.getTitle());
        findViewById(ResourceUtil.getId(this, "back_img")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Captured once; the adapter counts and binds straight from this list.
        final List<KefuInfo.QuestionBean> questions = faq.getList();
        ((ListView) findViewById(ResourceUtil.getId(this, "lv_issues"))).setAdapter(new BaseAdapter(this) {
            @Override
            public int getCount() {
                return questions.size();
            }

            @Override
            public Object getItem(int position) {
                return questions.get(position);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    // Inflated only when no recycled row is offered; otherwise the old row's two
                    // texts are overwritten below.
                    convertView = layoutInflater.inflate(ResourceUtil.getLayoutId(mContext, "item_issue"), parent, false);
                }
                ((TextView) convertView.findViewById(ResourceUtil.getId(mContext, "tv_question"))).setText(questions.get(position).getQuestion());
                ((TextView) convertView.findViewById(ResourceUtil.getId(mContext, "tv_answer"))).setText(questions.get(position).getAnswer());
                return convertView;
            }
        });
    }
}
