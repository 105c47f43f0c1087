/*
 * Shows the info-center menu. The asset, activity and notice rows each replace the current screen
 * with their own page, and the customer-service row opens an external chat link. initView does
 * nothing here; all the work happens in the click handlers.
 */
package com.bellelor.ec.main.personal;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.bellelor.core.fragments.BelleLorFragment;
import com.bellelor.ec.R;
import com.bellelor.ec.sign.AppInstallChecker;

import java.util.List;

public class InfoCenterFragment extends BelleLorFragment{

    @OnClick(R.id.iv_back)
    void back(){
        // Goes back to the root of the parent's stack rather than to the previous screen.
        getParent().popToRoot();
    }

    @OnClick(R.id.lin_custom)//联系客服
    void custom(){
        openQqChat();
    }

    @OnClick(R.id.lin_asset)//资产中心
    void asset(){
        getParent().replace(new AssetFragment());
    }

    @OnClick(R.id.lin_activity)//活动中心
    void activity(){
         getParent().replace(new ActivityFragment());
    }

    @OnClick(R.id.lin_notice)//消息公告
    void notice(){
        getParent().replace(new NoticeFragment());
    }

    @Override
    public Object getLayout() {
        return R.layout.fragment_infocenter;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
    }

    public void openQqChat(){
        if (AppInstallChecker.isQQInstalled(getContext())) {
            // The link opens only when the chat app is installed and some activity can handle it.
            // If the app is installed but nothing resolves the link, the tap does nothing and
            // shows no message.
            Intent mIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://wpa.b.qq.com/cgi/wpa.php?ln=1&key=QQ_WPA_KEY"));
            if (canResolveIntent(getContext(), mIntent)) {
                startActivity(mIntent);
            }
        } else {
            ToastUtils.showShort("请先安装手机QQ!");
        }
    }

    /**
     * Returns true when at least one activity matches the intent. Checking first avoids the
     * ActivityNotFoundException that startActivity would throw when nothing matches.
     */
    public static boolean canResolveIntent(Context context, Intent intent) {
        List resolveInfo = context.getPackageManager().queryIntentActivities(intent, 0);
        if (resolveInfo.isEmpty()) {
            return false;
        }
        return true;
    }

}
