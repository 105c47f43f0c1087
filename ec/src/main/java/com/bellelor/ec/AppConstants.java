/*
 * Groups app-wide constants into nested holder classes. These include ARouter paths, numeric codes
 * for message types, modes, options, flags, view types, actions, states and request codes, bundle
 * keys for invoices and search jumps, and single-letter string codes. No class here holds state or
 * behaviour. Changing a value changes the meaning of every comparison made against it.
 */
package com.bellelor.ec;

public class AppConstants {

    public static final String DEBUG_TAG = "AppDebug";

    public static class RoutePaths {
        public static final String ROUTE_NEW_HOME = "/bellelor/NewHomeActivity";
        public static final String ROUTE_SIGN = "/bellelor/SignActivity";
        public static final String ROUTE_SEARCH = "/bellelor/SearchActivity";
        public static final String ROUTE_MALL_EVENT = "/bellelor/MallEventActivity";
        public static final String ROUTE_UPGRADE_DOWNLOAD = "/bellelor/UpgradeDownloadActivity";
        public static final String ROUTE_ORDER = "/bellelor/OrderActivity";
        public static final String ROUTE_INVOICE_NOTE = "/bellelor/InvoiceNoteActivity";
    }


    /**
     * Only 4, 7 and 8 are named; the codes do not form a contiguous range.
     */
    public static class MessageTypes {
        public static final int MESSAGE_TYPE_POINT_EXPIRED = 4;
        public static final int MESSAGE_TYPE_7 = 7;
        public static final int MESSAGE_TYPE_TICKET_EXPIRED = 8;
    }

    public static class ModeCodes {
        public static final int MODE_0 = 0;
        public static final int MODE_1 = 1;
    }

    public static class OptionCodes {
        public static final int OPTION_0 = 0;
        public static final int OPTION_1 = 1;
    }

    public final static class Flags01 {
        public static final int FLAG_0 = 0;
        public static final int FLAG_1 = 1;
    }

    /**
     * JumpDispatcher passes BOOL_1 as the ARGUMENTS_INDEX extra on every search jump.
     */
    public final static class BoolCodes {
        public static final int BOOL_0 = 0;
        public static final int BOOL_1 = 1;
    }

    public final static class ViewTypes {
        public static final int VIEW_TYPE_0 = 0;
        public static final int VIEW_TYPE_1 = 1;
        public static final int VIEW_TYPE_2 = 2;
        public static final int VIEW_TYPE_3 = 3;
    }

    public final static class ActionCodes {
        public static final int ACTION_0 = 0;
        public static final int ACTION_1 = 1;
        public static final int ACTION_2 = 2;
        public static final int ACTION_10 = 10;
        public static final int ACTION_11 = 11;
        public static final int ACTION_12 = 12;
        public static final int ACTION_13 = 13;
        public static final int ACTION_14 = 14;
    }

    /**
     * SwitchState and OnOffFlags hold identical values, 1 for on and 0 for off, so a value from
     * one compares equal with the other.
     */
    public final static class SwitchState {
        public static final int ON = 1;
        public static final int OFF = 0;
    }

    public final static class OnOffFlags {
        public static final int ON = 1;
        public static final int OFF = 0;
    }

    /**
     * 1000 and 2000 are well apart from NewHomeActivity.REQUEST_CODE_FINISH (33), so they cannot
     * match that case in its onActivityResult switch.
     */
    public final static class RequestCodes {
        public static final int REQUEST_CODE_FIRST = 1000;
        public static final int REQUEST_CODE_SECOND = 2000;
    }

    public static final class InvoiceKeys {
        public static final String KEY_INVOICE_INFO = "INVOICE_INFO";
        public static final String KEY_EDIT_INVOICE_TITLE = "EDIT_INVOICE_TITLE";
        public static final String KEY_INVOICE_INFORMATION = "INVOICE_INFORMATION";
    }

    public final static class StateCodes {
        public static final int STATE_0 = 0;
        public static final int STATE_1 = 1;
        public static final int STATE_2 = 2;
        public static final int STATE_3 = 3;
    }

    public final static class LetterCodes {
        public static final String CODE_P = "P";
        public static final String CODE_D = "D";
        public static final String CODE_Z = "Z";
        public static final String CODE_F = "F";
        public static final String CODE_G = "G";
    }

    /**
     * SEARCH_* are intent extra keys. JUMP_CODE_* are the JumpBean types that JumpDispatcher
     * switches on: 0 opens a web page, 1 and 2 the search route, 3 the buy-limit page (from home
     * only) and 4 the event page.
     */
    public final static class JumpKeys {
        public static final String SEARCH_API_EXTRA = "JUMP_SEARCH_API";
        public static final String SEARCH_KEY_EXTRA = "JUMP_SEARCH_KEY";

        public static final int JUMP_CODE_WEB = 0;
        public static final int JUMP_CODE_SEARCH_1 = 1;
        public static final int JUMP_CODE_SEARCH_2 = 2;
        public static final int JUMP_CODE_BUY_LIMIT = 3;
        public static final int JUMP_CODE_EVENT = 4;    //活动页
    }

}
