package domain.my.bluetooth_interface_example;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020000;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f040000;
        public static final int activity_vertical_margin=0x7f040001;
    }
    public static final class id {
        public static final int action_settings=0x7f080005;
        public static final int back_bt=0x7f080001;
        public static final int connect_bt=0x7f080004;
        public static final int forward_bt=0x7f080002;
        public static final int increase_diametr_bt=0x7f080000;
        public static final int reduce_diametr_bt=0x7f080003;
    }
    public static final class layout {
        public static final int activity_my=0x7f030000;
    }
    public static final class menu {
        public static final int my=0x7f070000;
    }
    public static final class string {
        public static final int action_settings=0x7f050000;
        public static final int app_name=0x7f050001;
        public static final int hello_world=0x7f050002;
    }
    public static final class style {
        public static final int AppTheme=0x7f060000;
    }
}
