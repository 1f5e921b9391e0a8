package zennelio.android.HorseRacing.Lib;

public final class R {
    public static final class id {
        public static final int adview = 0x7f08001d;
        public static final int debug_00 = 0x7f08001c;
        public static final int login_00 = 0x7f080014;
        public static final int login_01 = 0x7f080016;
        public static final int login_bn_myhome = 0x7f08001a;
        public static final int login_bn_nopass = 0x7f080018;
        public static final int login_bn_pass = 0x7f080017;
        public static final int login_bn_removepass = 0x7f080019;
        public static final int login_pass = 0x7f080015;
        public static final int opengl_view = 0x7f08001b;
        public static final int openscore_00 = 0x7f080025;
        public static final int openscore_01 = 0x7f080026;
        public static final int scrollview1 = 0x7f08001e;
        public static final int spinner_01 = 0x7f08001f;
        public static final int spinner_02 = 0x7f080024;
        public static final int spinner_04 = 0x7f080023;
        public static final int spinner_05 = 0x7f080022;
        public static final int spinner_06 = 0x7f080021;
        public static final int spinner_07 = 0x7f080020;
    }

    public static final class layout {
        public static final int main = 0x7f030000;
        public static final int rdlg_login = 0x7f030001;
        public static final int rdlg_main = 0x7f030002;
        public static final int rdlg_manager = 0x7f030003;
        public static final int rdlg_pass = 0x7f030004;
    }

    public static final class string {
        public static final int app_name = 0x7f040001;
        public static final int hello = 0x7f040000;
    }
}
