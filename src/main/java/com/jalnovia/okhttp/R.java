package com.jalnovia.okhttp;

public final class R {
    public static final class id {
        public static final int btn=0x7f07001a;
        public static final int text=0x7f0700f5;
        private id() {}
    }
    public static final class layout {
        public static final int mo_material_dialog_main_activity=0x7f090032;
        private layout() {}
    }
    public static final class string {
        public static final int app_name=0x7f0c0001;
        private string() {}
    }
    private R() {}
}
