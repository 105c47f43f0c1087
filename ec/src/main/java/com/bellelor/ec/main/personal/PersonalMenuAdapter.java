/*
 * Switches the personal screen's header views between a logged-in and a logged-out look, using an
 * adapter whose list stays empty. The screen passes its own views to the constructor. Each time
 * the attached list asks for the count, such as after notifyDataSetChanged, getCount reads the
 * stored login flag and name and sets text, clickability and visibility. Because getCount always
 * returns 0, the list never asks getView for a row, and getItem returns null.
 */
package com.bellelor.ec.main.personal;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellelor.ec.R;
import com.bellelor.ec.sign.PreferenceStore;
import com.bellelor.ec.ui.widget.MyGridView;

class PersonalMenuAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private TextView loginText;
    private TextView memberLevelText;
    private LinearLayout userLayout;
    private LinearLayout pointsLayout;
    private LinearLayout loginLayout;
    private MyGridView gridView;
    private View dividerView;

    /**
     * The context must be an Activity, since getCount casts it to Activity for every preference
     * read; the views belong to the screen and are only changed here.
     */
    public PersonalMenuAdapter(Context context, TextView loginText, LinearLayout userLayout, LinearLayout pointsLayout, LinearLayout loginLayout, MyGridView gridView, TextView memberLevelText, View dividerView) {
        this.context = context;
        this.loginText = loginText;
        this.userLayout = userLayout;
        this.pointsLayout = pointsLayout;
        this.loginLayout = loginLayout;
        this.gridView = gridView;
        this.memberLevelText = memberLevelText;
        this.dividerView = dividerView;
        inflater = LayoutInflater.from(context);
    }

    // Updates the header views for the current login state; the list itself has no items.
    @Override
    public int getCount() {
        // Read again on every count request, so a changed login flag shows after the next
        // data-change notice.
        Boolean loginState = PreferenceStore.getBooleanPreference((Activity) context, "LoginState");
        if (loginState) {
            loginText.setText(PreferenceStore.getStringPreference((Activity) context, "LoginName"));
            // When logged in, the name text is no longer clickable, the grid, member level and
            // user block appear, and the login block is hidden.
            loginText.setClickable(false);
            pointsLayout.setVisibility(View.GONE);
            loginLayout.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
            memberLevelText.setVisibility(View.VISIBLE);
            userLayout.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.GONE);
        } else {
            loginText.setText("登录/注册");
            // When logged out, the fixed 登录/注册 text becomes clickable, and the login block is the
            // only view set visible here.
            loginText.setClickable(true);
            // Both branches hide the points block and the divider, so this adapter never shows
            // either.
            pointsLayout.setVisibility(View.GONE);
            loginLayout.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
            memberLevelText.setVisibility(View.GONE);
            userLayout.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MenuViewHolder holder = new MenuViewHolder();
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_personal, null);

            holder.contentText = (TextView) convertView.findViewById(R.id.tv_content);
            convertView.setTag(holder);
        } else
            holder = (MenuViewHolder) convertView.getTag();

        return convertView;
    }

    class MenuViewHolder {
        TextView contentText;
    }
}
