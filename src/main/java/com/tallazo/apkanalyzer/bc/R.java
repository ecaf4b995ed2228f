package com.tallazo.apkanalyzer.bc;

public final class R {
    private R() {
    }

    public static final class anim {
        private anim() {
        }
    }

    public static final class animator {
        private animator() {
        }
    }

    public static final class array {
        private array() {
        }
    }

    public static final class attr {
        private attr() {
        }
    }

    public static final class bool {
        private bool() {
        }
    }

    public static final class color {
        private color() {
        }
    }

    public static final class dimen {
        private dimen() {
        }
    }

    public static final class drawable {
        private drawable() {
        }
    }

    public static final class font {
        private font() {
        }
    }

    // Each id is named after its resource value in hex.
    public static final class id {
        public static final int id_7f0a0014 = 2131361812;
        public static final int id_7f0a02bb = 2131362491;
        public static final int id_7f0a0016 = 2131361814;
        public static final int id_7f0a02bc = 2131362492;
        public static final int id_7f0a007a = 2131361914;
        public static final int id_7f0a02bd = 2131362493;
        public static final int id_7f0a0139 = 2131362105;
        public static final int id_7f0a0159 = 2131362137;
        public static final int id_7f0a015a = 2131362138;
        public static final int id_7f0a01ad = 2131362221;
        public static final int id_7f0a01b1 = 2131362225;
        public static final int id_7f0a01b2 = 2131362226;
        public static final int id_7f0a01b4 = 2131362228;
        public static final int id_7f0a01c5 = 2131362245;
        public static final int id_7f0a01c7 = 2131362247;
        public static final int id_7f0a01c8 = 2131362248;
        public static final int id_7f0a01ea = 2131362282;
        public static final int id_7f0a01ee = 2131362286;
        public static final int id_7f0a020d = 2131362317;
        public static final int id_7f0a0211 = 2131362321;
        public static final int id_7f0a0212 = 2131362322;
        public static final int id_7f0a0230 = 2131362352;
        public static final int id_7f0a0231 = 2131362353;
        public static final int id_7f0a0232 = 2131362354;
        public static final int id_7f0a0268 = 2131362408;
        public static final int id_7f0a0274 = 2131362420;
        public static final int id_7f0a0289 = 2131362441;
        public static final int id_7f0a02b6 = 2131362486;
        public static final int id_7f0a02b7 = 2131362487;
        public static final int id_7f0a02b8 = 2131362488;
        public static final int id_7f0a02b9 = 2131362489;
        public static final int id_7f0a02ba = 2131362490;
        public static final int id_7f0a0088 = 2131361928;
        public static final int id_7f0a035f = 2131362655;
        public static final int id_7f0a0089 = 2131361929;
        public static final int id_7f0a038a = 2131362698;
        public static final int id_7f0a00a6 = 2131361958;
        public static final int id_7f0a038b = 2131362699;
        public static final int id_7f0a00a7 = 2131361959;
        public static final int id_7f0a038c = 2131362700;
        public static final int id_7f0a00ac = 2131361964;
        public static final int id_7f0a039a = 2131362714;
        public static final int id_7f0a00af = 2131361967;
        public static final int id_7f0a00b0 = 2131361968;
        public static final int id_7f0a00b1 = 2131361969;
        public static final int id_7f0a00b2 = 2131361970;
        public static final int id_7f0a00b3 = 2131361971;
        public static final int id_7f0a00cd = 2131361997;
        public static final int id_7f0a00ce = 2131361998;
        public static final int id_7f0a00cf = 2131361999;
        public static final int id_7f0a00d0 = 2131362000;
        public static final int id_7f0a00d1 = 2131362001;
        public static final int id_7f0a00d2 = 2131362002;
        public static final int id_7f0a00e4 = 2131362020;
        public static final int id_7f0a00e5 = 2131362021;
        public static final int id_7f0a00e6 = 2131362022;
        public static final int id_7f0a00ec = 2131362028;
        public static final int id_7f0a00ee = 2131362030;
        public static final int id_7f0a00f0 = 2131362032;
        public static final int id_7f0a011a = 2131362074;

        private id() {
        }
    }

    public static final class integer {
        private integer() {
        }
    }

    public static final class interpolator {
        private interpolator() {
        }
    }

    public static final class layout {
        private layout() {
        }
    }

    public static final class menu {
        private menu() {
        }
    }

    public static final class mipmap {
        private mipmap() {
        }
    }

    public static final class plurals {
        private plurals() {
        }
    }

    public static final class raw {
        private raw() {
        }
    }

    public static final class string {
        private string() {
        }
    }

    public static final class style {
        private style() {
        }
    }

    // Each array is named after its first attribute value in hex.
    public static final class styleable {
        public static final int[] attrs_7f040153 = new int[]{2130968915, 2130969379, 2130969697, 2130969738};
        public static final int[] attrs_0101000e = new int[]{16842766, 2130968656, 2130968657, 2130968682, 2130968701, 2130968708, 2130968710, 2130968713, 2130968961, 2130968977, 2130969010, 2130969011, 2130969078, 2130969089, 2130969319, 2130969441, 2130969465, 2130969487, 2130969490, 2130969498, 2130969735};
        public static final int[] attrs_7f0403c1 = new int[]{2130969537, 2130969686, 2130969732};

        private styleable() {
        }
    }

    public static final class xml {
        private xml() {
        }
    }
}
