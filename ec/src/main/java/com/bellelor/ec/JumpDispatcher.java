/*
 * Turns a JumpBean into navigation, with one entry point per calling context. The type code
 * decides the target. Type 0 starts a web fragment on a parent's support delegate. Types 1 and 2
 * open the search route through ARouter with every JumpParam as a string extra. Type 3 opens the
 * buy-limit page, and type 4 opens the mall event route with the bean's URL. The entry points
 * differ only in which types they accept and how many parents they climb to reach the delegate
 * that starts fragments.
 */
package com.bellelor.ec;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.StringUtils;
import com.bellelor.core.fragments.BelleLorFragment;
import com.bellelor.ec.AppConstants.JumpKeys;
import com.bellelor.ec.AppConstants.RoutePaths;
import com.bellelor.ec.bean.JumpBean;
import com.bellelor.ec.bean.JumpParam;
import com.bellelor.ec.main.personal.BuyLimitFragment;
import com.bellelor.ec.web.WebFragmentImpl;

import java.util.List;

/**
 * 统一跳转处理
 */

public class JumpDispatcher {

    /**
     * Climbs one parent to start fragments and accepts types 0, 1, 2 and 4. A null bean or any
     * other type does nothing.
     */
    public static void jumpFromFragment(BelleLorFragment fragment, JumpBean bean) {
        if (bean != null) {
            switch (bean.getType()) {
                case JumpKeys.JUMP_CODE_WEB:
                    String advUrl = bean.getJumpValue().getUrl();
                    // Type 0 starts nothing when the URL is empty. The other types
                    // pass their values on unchecked.
                    if (!StringUtils.isEmpty(advUrl)) {
                        fragment.getParent().getSupportDelegate().start(WebFragmentImpl.newInstance(advUrl));
                    }
                    break;
                case JumpKeys.JUMP_CODE_SEARCH_1:
                case JumpKeys.JUMP_CODE_SEARCH_2:
                    List<JumpParam> params = bean.getJumpValue().getJumpParam();
                    final Postcard postcard = ARouter.getInstance().build(RoutePaths.ROUTE_SEARCH);
                    // A null or empty list adds no extras, and a repeated key keeps the last
                    // value. ARGUMENTS_INDEX is written after the params, so it replaces any param
                    // with that key.
                    if (params != null && params.size() > 0) {
                        for (JumpParam param : params) {
                            postcard.withString(param.getKey(), param.getValue());
                        }
                    }
                    postcard.withInt("ARGUMENTS_INDEX", AppConstants.BoolCodes.BOOL_1);
                    postcard.navigation();
                    break;
                case JumpKeys.JUMP_CODE_EVENT:
                    // The URL goes under INTENT_URL exactly as the bean holds it, without the emptiness
                    // check used for type 0.
                    String eventUrl = bean.getJumpValue().getUrl();
                    ARouter.getInstance()
                            .build(RoutePaths.ROUTE_MALL_EVENT)
                            .withString("INTENT_URL", eventUrl)
                            .navigation();
                    break;
            }
        }
    }

    /**
     * Like jumpFromFragment for types 0, 1 and 2, also climbing one parent, but it ignores type 4,
     * so event jumps do nothing from here.
     */
    public static void jumpFromList(BelleLorFragment fragment, JumpBean bean) {
        if (bean != null) {
            switch (bean.getType()) {
                case JumpKeys.JUMP_CODE_WEB:
                    String advUrl = bean.getJumpValue().getUrl();
                    if (!StringUtils.isEmpty(advUrl)) {
                        fragment.getParent().getSupportDelegate().start(WebFragmentImpl.newInstance(advUrl));
                    }
                    break;
                case JumpKeys.JUMP_CODE_SEARCH_1:
                case JumpKeys.JUMP_CODE_SEARCH_2:
                    List<JumpParam> params = bean.getJumpValue().getJumpParam();
                    final Postcard postcard = ARouter.getInstance().build(RoutePaths.ROUTE_SEARCH);
                    if (params != null && params.size() > 0) {
                        for (JumpParam param : params) {
                            postcard.withString(param.getKey(), param.getValue());
                        }
                    }
                    postcard.withInt("ARGUMENTS_INDEX", AppConstants.BoolCodes.BOOL_1);
                    postcard.navigation();
                    break;
            }
        }
    }

    /**
     * Climbs two parents before starting fragments, so the caller must sit two levels below the
     * fragment that owns the delegate. It accepts types 0 through 4, and it is the only entry
     * point that handles type 3.
     */
    public static void jumpFromHome(BelleLorFragment fragment, JumpBean bean) {
        if (bean != null) {
            switch (bean.getType()) {
                case JumpKeys.JUMP_CODE_WEB:
                    String advUrl = bean.getJumpValue().getUrl();
                    if (!StringUtils.isEmpty(advUrl)) {
                        fragment.getParent().getParent().getSupportDelegate().start(WebFragmentImpl.newInstance(advUrl));
                    }
                    break;
                case JumpKeys.JUMP_CODE_SEARCH_1:
                case JumpKeys.JUMP_CODE_SEARCH_2:
                    List<JumpParam> params = bean.getJumpValue().getJumpParam();
                    final Postcard postcard = ARouter.getInstance().build(RoutePaths.ROUTE_SEARCH);
                    if (params != null && params.size() > 0) {
                        for (JumpParam param : params) {
                            postcard.withString(param.getKey(), param.getValue());
                        }
                    }
                    postcard.withInt("ARGUMENTS_INDEX", AppConstants.BoolCodes.BOOL_1);
                    postcard.navigation();
                    break;
                case AppConstants.JumpKeys.JUMP_CODE_BUY_LIMIT:
                    // Type 3 carries no URL or params; it only starts a new BuyLimitFragment.
                    fragment.getParent().getParent().getSupportDelegate().start(new BuyLimitFragment());
                    break;
                case JumpKeys.JUMP_CODE_EVENT:
                    String eventUrl = bean.getJumpValue().getUrl();
                    ARouter.getInstance()
                            .build(RoutePaths.ROUTE_MALL_EVENT)
                            .withString("INTENT_URL", eventUrl)
                            .navigation();
                    break;
            }
        }
    }

    public static void jumpDefault(BelleLorFragment fragment, JumpBean bean) {
        switch (bean.getType()) {
            default:
                break;
        }
    }

}
