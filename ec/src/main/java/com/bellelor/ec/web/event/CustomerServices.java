/*
 * Web bridge action that opens the URL from the page's param in an external app, through an
 * ACTION_VIEW intent marked browsable.
 */
package com.bellelor.ec.web.event;

import android.content.Intent;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bellelor.core.web.event.Event;

public class CustomerServices extends Event{
    @Override
    public String execute(String object) {
        String name = getAction();
        if (name.equals("CustomerServices")) {
            JSONObject jsonObject = JSON.parseObject(object);
            JSONObject newObj = jsonObject.getJSONObject("param");
            String url = newObj.getString("url");
            // A null or empty url is ignored.
            if (!StringUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(uri);
                ActivityUtils.startActivity(intent);
            }
        }
        return null;
    }
}
