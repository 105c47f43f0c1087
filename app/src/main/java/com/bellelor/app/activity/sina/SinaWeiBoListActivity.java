/*
 * Fetches a list of Weibo posts on a background task and shows each post's text and time in a
 * list. onCreate wires the list to an adapter that reads the shared mInfos list, then starts the
 * fetch. onPostExecute replaces mInfos' contents and refreshes the adapter. If nothing came back,
 * it shows the empty view with either the failure message or the no-posts text. Row taps and
 * repost buttons both go through open, which passes only the post's id.
 */
package com.bellelor.app.activity.sina;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.bellelor.app.R;
import com.bellelor.app.activity.base.BaseActivity;
import com.bellelor.lib.sina.SinaWeiBoInfo;
import com.bellelor.lib.sina.SinaWeiBoService;
import com.bellelor.lib.webservice.ServiceException;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 微博动态: the company's Weibo posts (/tsina). Tapping a post opens its comments; its 转发
 * button opens the repost screen. Both get the post's id as "sina_weibo_info_id".
 */
public class SinaWeiBoListActivity extends BaseActivity {

    public static final String SINA_WEIBO_INFO_ID = "sina_weibo_info_id";

    private ListView mListView;
    private View mLoadingView;
    private TextView mEmptyView;
    /**
     * Shared by the adapter and the click listeners, and changed only in onPostExecute on the UI
     * thread, so list positions always match mInfos indexes.
     */
    private final List<SinaWeiBoInfo> mInfos = new ArrayList<SinaWeiBoInfo>();
    private WeiBoListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sina_weibo_list);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.sina_weibo_list_title);

        mListView = (ListView) findViewById(R.id.sina_weibo_list);
        mLoadingView = findViewById(R.id.loading);
        mEmptyView = (TextView) findViewById(R.id.empty_view);
        mAdapter = new WeiBoListAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mInfos directly because the adapter serves rows in mInfos
                // order and the list has no header rows.
                open(SinaWeiBoCommentListActivity.class, mInfos.get(position));
            }
        });
        requestWeiBoList();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu items are added, so the action bar only carries the up arrow handled below.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Every selected item is reported as handled, not just home.
        return true;
    }

    private void open(Class<?> screen, SinaWeiBoInfo info) {
        Intent intent = new Intent(this, screen);
        intent.putExtra(SINA_WEIBO_INFO_ID, info.getId());
        startActivity(intent);
    }

    private void requestWeiBoList() {
        // The loading view is set before the task runs and hidden again in onPostExecute, so it
        // stays up for the whole fetch.
        mLoadingView.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.GONE);
        execute(new AsyncTask<Void, Void, List<SinaWeiBoInfo>>() {
            // Set on the worker thread and read in onPostExecute; AsyncTask makes that write
            // visible on the UI thread.
            private String mErrorString;

            @Override
            protected List<SinaWeiBoInfo> doInBackground(Void... params) {
                try {
                    return new SinaWeiBoService().getTSina();
                } catch (JsonParseException e) {
                    mErrorString = getString(R.string.json_error_message);
                } catch (IOException e) {
                    mErrorString = getString(R.string.web_io_error_message);
                } catch (ServiceException e) {
                    mErrorString = getString(e.isClientError() ? R.string.web_client_error_message
                            : R.string.web_server_error_message);
                }
                // Reached only after one of the three caught exceptions. A null result means
                // failure, while an empty list means success with no posts.
                return null;
            }

            @Override
            protected void onPostExecute(List<SinaWeiBoInfo> result) {
                mLoadingView.setVisibility(View.GONE);
                // Clearing first makes each result replace the old rows, so a failed reload leaves
                // the list empty rather than stale.
                mInfos.clear();
                if (result != null) {
                    mInfos.addAll(result);
                }
                mAdapter.notifyDataSetChanged();
                if (mInfos.isEmpty()) {
                    mEmptyView.setVisibility(View.VISIBLE);
                    // For example, an IOException leaves result null and mErrorString set to the
                    // IO message, which is shown here. A successful but empty list leaves
                    // mErrorString null, so the no-posts text is shown instead.
                    mEmptyView.setText(mErrorString != null ? mErrorString : getString(R.string.sina_weibo_list_empty));
                }
            }
        });
    }

    private class WeiBoListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mInfos.size();
        }

        @Override
        public Object getItem(int position) {
            return mInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is just the position, not the post's id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Recycled rows are reused as they are. Passing false uses the parent for layout
                // parameters without attaching the row, since the ListView adds it itself.
                convertView = LayoutInflater.from(SinaWeiBoListActivity.this).inflate(R.layout.sina_weibo_list_cell,
                        parent, false);
            }
            final SinaWeiBoInfo info = mInfos.get(position);
            ((TextView) convertView.findViewById(R.id.sina_weibo_text)).setText(info.getText());
            ((TextView) convertView.findViewById(R.id.sina_weibo_time)).setText(info.getCreated_at());
            // The listener is replaced on every bind; otherwise a recycled row would still repost
            // the post it showed before.
            convertView.findViewById(R.id.sina_weibo_transpond).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    open(SinaWeiBoTranspondActivity.class, info);
                }
            });
            return convertView;
        }
    }
}
