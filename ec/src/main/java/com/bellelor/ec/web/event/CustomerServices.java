package com.bellelor.ec.web.event;

import android.content.Intent;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.a;
import com.blankj.utilcode.util.ah;
import com.bellelor.core.web.event.Event;

public class CustomerServices extends Event{
    @Override
    public String execute(String object) {
        String name = getAction();
        if (name.equals("CustomerServices")) {
            JSONObject jsonObject = JSON.parseObject(object);
            JSONObject newObj = jsonObject.getJSONObject("param");
            String url = newObj.getString("url");
            if (!ah.a((CharSequence) url)) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(uri);
                a.a(intent);
            }
        }
        return null;
    }
}
