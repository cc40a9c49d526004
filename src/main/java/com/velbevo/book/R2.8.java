package com.velbevo.book;

/**
 * Holds only static constants. Nothing here is computed at run time, so every value below is fixed
 * in source.
 */
public final class R2 {

    /**
     * Each field is a static final int with a literal value, so it is a compile-time constant. The
     * Java compiler copies such values into every class that uses them. If any value here changes,
     * all referring classes must be recompiled, or they keep the old number. Because the values
     * are constant expressions, they can also serve as case labels in a switch.
     */
    public static final class string {

        /**
         * The values start at 0x3160 (12640) and rise by exactly one per line, with no gaps and no
         * repeats, up to 0x33e1 (13281). That is 642 entries. An entry's value is 0x3160 plus its
         * zero-based position in this list. For example, text2 is at position 86, so it holds
         * 0x3160 + 86 = 0x31b6. Because the values strictly increase, no two names share a value,
         * so comparing with == or using them together in one switch is unambiguous.
         */
        public static final int text1929 = 0x3160;
        /**
         * The names are in plain character order, not numeric order. That is why text192_1 comes
         * right after text1929. An underscore (0x5f) sorts after every digit ('0'–'9' are
         * 0x30–0x39), so any name that differs only by "_" at some point comes after all names
         * with a digit there.
         */
        public static final int text192_1 = 0x3161;
        /**
         * A name that is a prefix of another sorts first, so text193 comes before text1930 through
         * text1939. Those in turn come before text193_1. The value order follows this name order,
         * not the number written in the name.
         */
        public static final int text193 = 0x3162;
        public static final int text1930 = 0x3163;
        public static final int text1931 = 0x3164;
        public static final int text1932 = 0x3165;
        public static final int text1933 = 0x3166;
        public static final int text1934 = 0x3167;
        public static final int text1935 = 0x3168;
        public static final int text1936 = 0x3169;
        public static final int text1937 = 0x316a;
        public static final int text1938 = 0x316b;
        public static final int text1939 = 0x316c;
        public static final int text193_1 = 0x316d;
        public static final int text194 = 0x316e;
        public static final int text1940 = 0x316f;
        public static final int text1941 = 0x3170;
        public static final int text1942 = 0x3171;
        public static final int text1943 = 0x3172;
        public static final int text1944 = 0x3173;
        public static final int text1945 = 0x3174;
        public static final int text1946 = 0x3175;
        public static final int text1947 = 0x3176;
        public static final int text1948 = 0x3177;
        public static final int text1949 = 0x3178;
        /**
         * This is the same underscore rule as above: text194_1 follows text1949 and gets the next
         * value, 0x3179.
         */
        public static final int text194_1 = 0x3179;
        public static final int text195 = 0x317a;
        public static final int text1950 = 0x317b;
        public static final int text1951 = 0x317c;
        public static final int text1952 = 0x317d;
        public static final int text1953 = 0x317e;
        public static final int text1954 = 0x317f;
        public static final int text1955 = 0x3180;
        public static final int text1956 = 0x3181;
        public static final int text1957 = 0x3182;
        public static final int text1958 = 0x3183;
        public static final int text1959 = 0x3184;
        public static final int text195_1 = 0x3185;
        public static final int text196 = 0x3186;
        public static final int text1960 = 0x3187;
        public static final int text1961 = 0x3188;
        public static final int text1962 = 0x3189;
        public static final int text1963 = 0x318a;
        public static final int text1964 = 0x318b;
        public static final int text1965 = 0x318c;
        public static final int text1966 = 0x318d;
        public static final int text1967 = 0x318e;
        public static final int text1968 = 0x318f;
        public static final int text1969 = 0x3190;
        public static final int text196_1 = 0x3191;
        public static final int text197 = 0x3192;
        public static final int text1970 = 0x3193;
        public static final int text1971 = 0x3194;
        public static final int text1972 = 0x3195;
        public static final int text1973 = 0x3196;
        public static final int text1974 = 0x3197;
        public static final int text1975 = 0x3198;
        public static final int text1976 = 0x3199;
        public static final int text1977 = 0x319a;
        public static final int text1978 = 0x319b;
        public static final int text1979 = 0x319c;
        public static final int text197_1 = 0x319d;
        public static final int text198 = 0x319e;
        public static final int text1980 = 0x319f;
        public static final int text1981 = 0x31a0;
        public static final int text1982 = 0x31a1;
        public static final int text1983 = 0x31a2;
        public static final int text1984 = 0x31a3;
        public static final int text1985 = 0x31a4;
        public static final int text1986 = 0x31a5;
        public static final int text1987 = 0x31a6;
        public static final int text1988 = 0x31a7;
        public static final int text1989 = 0x31a8;
        public static final int text198_1 = 0x31a9;
        public static final int text199 = 0x31aa;
        public static final int text1990 = 0x31ab;
        public static final int text1991 = 0x31ac;
        public static final int text1992 = 0x31ad;
        public static final int text1993 = 0x31ae;
        public static final int text1994 = 0x31af;
        /**
         * There is no text1995. The values simply continue from text1994 (0x31af) to text1996
         * (0x31b0), so no slot is reserved for a missing name. The digits in a name never predict
         * its value.
         */
        public static final int text1996 = 0x31b0;
        public static final int text1997 = 0x31b1;
        public static final int text1998 = 0x31b2;
        public static final int text1999 = 0x31b3;
        /**
         * text19999 falls between text1999 and text199_1 because comparison goes character by
         * character. After the shared "text1999", the fifth digit '9' sorts before '_' and after
         * the end of the shorter name.
         */
        public static final int text19999 = 0x31b4;
        public static final int text199_1 = 0x31b5;
        /**
         * text2 follows text199_1 and comes before text20. The one-character name sorts ahead of
         * every longer name that starts with it. Its value 0x31b6 matches the position rule given
         * at the first entry.
         */
        public static final int text2 = 0x31b6;
        public static final int text20 = 0x31b7;
        public static final int text200 = 0x31b8;
        public static final int text2000 = 0x31b9;
        /**
         * text20000 comes after text2000 and before text2001, even though it is numerically far
         * larger. The five-digit names starting "2000" all fall between those two four-digit
         * names, so they push text2001 down to 0x31c4.
         */
        public static final int text20000 = 0x31ba;
        public static final int text20001 = 0x31bb;
        public static final int text20002 = 0x31bc;
        public static final int text20003 = 0x31bd;
        public static final int text20004 = 0x31be;
        public static final int text20005 = 0x31bf;
        public static final int text20006 = 0x31c0;
        public static final int text20007 = 0x31c1;
        public static final int text20008 = 0x31c2;
        public static final int text20009 = 0x31c3;
        public static final int text2001 = 0x31c4;
        public static final int text20010 = 0x31c5;
        public static final int text20011 = 0x31c6;
        public static final int text20012 = 0x31c7;
        public static final int text20013 = 0x31c8;
        public static final int text20014 = 0x31c9;
        public static final int text20015 = 0x31ca;
        public static final int text20016 = 0x31cb;
        public static final int text20017 = 0x31cc;
        public static final int text20018 = 0x31cd;
        public static final int text20019 = 0x31ce;
        public static final int text2002 = 0x31cf;
        public static final int text20020 = 0x31d0;
        public static final int text20021 = 0x31d1;
        public static final int text20022 = 0x31d2;
        public static final int text20023 = 0x31d3;
        public static final int text20024 = 0x31d4;
        public static final int text20025 = 0x31d5;
        public static final int text20026 = 0x31d6;
        public static final int text20027 = 0x31d7;
        public static final int text20028 = 0x31d8;
        public static final int text20029 = 0x31d9;
        public static final int text2003 = 0x31da;
        public static final int text20030 = 0x31db;
        public static final int text20031 = 0x31dc;
        public static final int text20032 = 0x31dd;
        public static final int text20033 = 0x31de;
        public static final int text20034 = 0x31df;
        public static final int text20035 = 0x31e0;
        public static final int text20036 = 0x31e1;
        public static final int text20037 = 0x31e2;
        public static final int text20038 = 0x31e3;
        public static final int text20039 = 0x31e4;
        public static final int text2004 = 0x31e5;
        public static final int text20040 = 0x31e6;
        public static final int text20041 = 0x31e7;
        public static final int text20042 = 0x31e8;
        public static final int text20043 = 0x31e9;
        public static final int text20044 = 0x31ea;
        public static final int text20045 = 0x31eb;
        public static final int text20046 = 0x31ec;
        public static final int text20047 = 0x31ed;
        public static final int text20048 = 0x31ee;
        public static final int text20049 = 0x31ef;
        public static final int text2005 = 0x31f0;
        public static final int text20050 = 0x31f1;
        public static final int text20051 = 0x31f2;
        public static final int text20052 = 0x31f3;
        public static final int text20053 = 0x31f4;
        public static final int text20054 = 0x31f5;
        public static final int text20055 = 0x31f6;
        public static final int text20056 = 0x31f7;
        public static final int text20057 = 0x31f8;
        public static final int text20058 = 0x31f9;
        public static final int text20059 = 0x31fa;
        public static final int text2006 = 0x31fb;
        public static final int text20060 = 0x31fc;
        public static final int text20061 = 0x31fd;
        public static final int text20062 = 0x31fe;
        public static final int text20063 = 0x31ff;
        public static final int text20064 = 0x3200;
        public static final int text20065 = 0x3201;
        public static final int text20066 = 0x3202;
        public static final int text20067 = 0x3203;
        public static final int text20068 = 0x3204;
        public static final int text20069 = 0x3205;
        public static final int text2007 = 0x3206;
        public static final int text20070 = 0x3207;
        public static final int text20071 = 0x3208;
        public static final int text20072 = 0x3209;
        public static final int text20073 = 0x320a;
        public static final int text20074 = 0x320b;
        public static final int text20075 = 0x320c;
        public static final int text20076 = 0x320d;
        public static final int text20077 = 0x320e;
        public static final int text20078 = 0x320f;
        public static final int text20079 = 0x3210;
        public static final int text2008 = 0x3211;
        public static final int text20080 = 0x3212;
        public static final int text20081 = 0x3213;
        public static final int text20082 = 0x3214;
        public static final int text20083 = 0x3215;
        public static final int text20084 = 0x3216;
        public static final int text20085 = 0x3217;
        public static final int text20086 = 0x3218;
        public static final int text20087 = 0x3219;
        public static final int text20088 = 0x321a;
        public static final int text20089 = 0x321b;
        public static final int text2009 = 0x321c;
        public static final int text20090 = 0x321d;
        public static final int text20091 = 0x321e;
        public static final int text20092 = 0x321f;
        public static final int text20093 = 0x3220;
        public static final int text20094 = 0x3221;
        public static final int text20095 = 0x3222;
        public static final int text20096 = 0x3223;
        public static final int text20097 = 0x3224;
        public static final int text20098 = 0x3225;
        public static final int text20099 = 0x3226;
        public static final int text200_1 = 0x3227;
        public static final int text201 = 0x3228;
        public static final int text2010 = 0x3229;
        public static final int text20100 = 0x322a;
        public static final int text20101 = 0x322b;
        public static final int text20102 = 0x322c;
        public static final int text20103 = 0x322d;
        public static final int text20104 = 0x322e;
        public static final int text20105 = 0x322f;
        public static final int text20106 = 0x3230;
        public static final int text20107 = 0x3231;
        public static final int text20108 = 0x3232;
        public static final int text20109 = 0x3233;
        public static final int text2011 = 0x3234;
        public static final int text20110 = 0x3235;
        public static final int text20111 = 0x3236;
        public static final int text20112 = 0x3237;
        public static final int text20113 = 0x3238;
        public static final int text20114 = 0x3239;
        public static final int text20115 = 0x323a;
        public static final int text20116 = 0x323b;
        public static final int text20117 = 0x323c;
        public static final int text20118 = 0x323d;
        public static final int text20119 = 0x323e;
        public static final int text2012 = 0x323f;
        public static final int text20120 = 0x3240;
        public static final int text20121 = 0x3241;
        public static final int text20122 = 0x3242;
        public static final int text20123 = 0x3243;
        public static final int text20124 = 0x3244;
        public static final int text20125 = 0x3245;
        public static final int text20126 = 0x3246;
        public static final int text20127 = 0x3247;
        public static final int text20128 = 0x3248;
        public static final int text20129 = 0x3249;
        public static final int text2013 = 0x324a;
        public static final int text20130 = 0x324b;
        public static final int text20131 = 0x324c;
        public static final int text20132 = 0x324d;
        public static final int text20133 = 0x324e;
        /**
         * text20134 and text20135 are absent. text20136 takes 0x324f, the value right after
         * text20133 (0x324e), which keeps the sequence unbroken.
         */
        public static final int text20136 = 0x324f;
        public static final int text20137 = 0x3250;
        public static final int text20138 = 0x3251;
        public static final int text20139 = 0x3252;
        public static final int text2014 = 0x3253;
        public static final int text20140 = 0x3254;
        public static final int text20141 = 0x3255;
        public static final int text20142 = 0x3256;
        public static final int text20143 = 0x3257;
        public static final int text20144 = 0x3258;
        public static final int text20145 = 0x3259;
        public static final int text20146 = 0x325a;
        public static final int text20147 = 0x325b;
        public static final int text20148 = 0x325c;
        public static final int text20149 = 0x325d;
        /**
         * text2015 lands after the whole text2014x group. This shows again that longer names
         * sharing a prefix cluster before the next shorter name.
         */
        public static final int text2015 = 0x325e;
        public static final int text2016 = 0x325f;
        public static final int text2017 = 0x3260;
        public static final int text2018 = 0x3261;
        public static final int text2019 = 0x3262;
        public static final int text201_1 = 0x3263;
        public static final int text202 = 0x3264;
        public static final int text2020 = 0x3265;
        /**
         * There is no text2021. text2022 directly follows text2020, and the values go from 0x3265
         * to 0x3266.
         */
        public static final int text2022 = 0x3266;
        public static final int text2023 = 0x3267;
        public static final int text2024 = 0x3268;
        public static final int text2025 = 0x3269;
        public static final int text2026 = 0x326a;
        public static final int text2027 = 0x326b;
        public static final int text2028 = 0x326c;
        public static final int text2029 = 0x326d;
        public static final int text203 = 0x326e;
        public static final int text2030 = 0x326f;
        public static final int text2031 = 0x3270;
        public static final int text2032 = 0x3271;
        public static final int text2033 = 0x3272;
        public static final int text2034 = 0x3273;
        public static final int text2035 = 0x3274;
        public static final int text2036 = 0x3275;
        public static final int text2037 = 0x3276;
        public static final int text2038 = 0x3277;
        public static final int text2039 = 0x3278;
        public static final int text204 = 0x3279;
        public static final int text2040 = 0x327a;
        public static final int text2041 = 0x327b;
        public static final int text2042 = 0x327c;
        public static final int text2043 = 0x327d;
        public static final int text2044 = 0x327e;
        public static final int text2045 = 0x327f;
        public static final int text2046 = 0x3280;
        public static final int text2047 = 0x3281;
        public static final int text2048 = 0x3282;
        public static final int text2049 = 0x3283;
        public static final int text205 = 0x3284;
        public static final int text2050 = 0x3285;
        public static final int text2051 = 0x3286;
        public static final int text2052 = 0x3287;
        public static final int text2053 = 0x3288;
        /**
         * The text205xx group (text20538 onward) sits after text2053 and interleaves with text2054
         * through text2059. Each of those four-digit names is followed by the five-digit names
         * that extend it.
         */
        public static final int text20538 = 0x3289;
        public static final int text20539 = 0x328a;
        public static final int text2054 = 0x328b;
        public static final int text20540 = 0x328c;
        public static final int text20541 = 0x328d;
        public static final int text20542 = 0x328e;
        public static final int text20543 = 0x328f;
        public static final int text20544 = 0x3290;
        public static final int text20545 = 0x3291;
        public static final int text20546 = 0x3292;
        public static final int text20547 = 0x3293;
        public static final int text20548 = 0x3294;
        public static final int text20549 = 0x3295;
        public static final int text2055 = 0x3296;
        public static final int text20550 = 0x3297;
        public static final int text20551 = 0x3298;
        public static final int text20552 = 0x3299;
        public static final int text20553 = 0x329a;
        public static final int text20554 = 0x329b;
        public static final int text20555 = 0x329c;
        public static final int text20556 = 0x329d;
        public static final int text20557 = 0x329e;
        public static final int text20558 = 0x329f;
        public static final int text20559 = 0x32a0;
        public static final int text2056 = 0x32a1;
        public static final int text20560 = 0x32a2;
        public static final int text20561 = 0x32a3;
        public static final int text20562 = 0x32a4;
        public static final int text20563 = 0x32a5;
        public static final int text20564 = 0x32a6;
        public static final int text20565 = 0x32a7;
        public static final int text20566 = 0x32a8;
        public static final int text20567 = 0x32a9;
        public static final int text20568 = 0x32aa;
        public static final int text20569 = 0x32ab;
        public static final int text2057 = 0x32ac;
        public static final int text20570 = 0x32ad;
        public static final int text20571 = 0x32ae;
        public static final int text20572 = 0x32af;
        public static final int text20573 = 0x32b0;
        public static final int text20574 = 0x32b1;
        public static final int text20575 = 0x32b2;
        public static final int text20576 = 0x32b3;
        public static final int text20577 = 0x32b4;
        public static final int text20578 = 0x32b5;
        public static final int text20579 = 0x32b6;
        public static final int text2058 = 0x32b7;
        public static final int text20580 = 0x32b8;
        public static final int text20581 = 0x32b9;
        public static final int text20582 = 0x32ba;
        public static final int text20583 = 0x32bb;
        public static final int text20584 = 0x32bc;
        public static final int text20585 = 0x32bd;
        public static final int text20586 = 0x32be;
        public static final int text20587 = 0x32bf;
        public static final int text20588 = 0x32c0;
        public static final int text20589 = 0x32c1;
        public static final int text2059 = 0x32c2;
        public static final int text20590 = 0x32c3;
        public static final int text20591 = 0x32c4;
        public static final int text20592 = 0x32c5;
        public static final int text20593 = 0x32c6;
        public static final int text20594 = 0x32c7;
        public static final int text20595 = 0x32c8;
        public static final int text20596 = 0x32c9;
        public static final int text20597 = 0x32ca;
        public static final int text20598 = 0x32cb;
        /**
         * text206 follows text20598 at 0x32cc. It is placed only after every name beginning
         * "text205" has been listed.
         */
        public static final int text206 = 0x32cc;
        public static final int text2060 = 0x32cd;
        public static final int text2061 = 0x32ce;
        public static final int text2062 = 0x32cf;
        public static final int text2063 = 0x32d0;
        public static final int text2064 = 0x32d1;
        public static final int text2065 = 0x32d2;
        public static final int text2066 = 0x32d3;
        public static final int text2067 = 0x32d4;
        public static final int text2068 = 0x32d5;
        public static final int text2069 = 0x32d6;
        public static final int text207 = 0x32d7;
        public static final int text2070 = 0x32d8;
        public static final int text2071 = 0x32d9;
        public static final int text2072 = 0x32da;
        public static final int text2073 = 0x32db;
        public static final int text2074 = 0x32dc;
        public static final int text2075 = 0x32dd;
        public static final int text2076 = 0x32de;
        public static final int text2077 = 0x32df;
        public static final int text2078 = 0x32e0;
        public static final int text2079 = 0x32e1;
        public static final int text208 = 0x32e2;
        public static final int text2080 = 0x32e3;
        public static final int text2081 = 0x32e4;
        public static final int text2082 = 0x32e5;
        public static final int text2083 = 0x32e6;
        public static final int text2084 = 0x32e7;
        public static final int text2085 = 0x32e8;
        /**
         * There is no text2086. text2087 takes 0x32e9, right after text2085 at 0x32e8.
         */
        public static final int text2087 = 0x32e9;
        public static final int text2088 = 0x32ea;
        public static final int text2089 = 0x32eb;
        public static final int text209 = 0x32ec;
        public static final int text2090 = 0x32ed;
        public static final int text2091 = 0x32ee;
        public static final int text2092 = 0x32ef;
        public static final int text2093 = 0x32f0;
        public static final int text2094 = 0x32f1;
        public static final int text2095 = 0x32f2;
        public static final int text2096 = 0x32f3;
        public static final int text2097 = 0x32f4;
        public static final int text2098 = 0x32f5;
        public static final int text2099 = 0x32f6;
        public static final int text21 = 0x32f7;
        public static final int text210 = 0x32f8;
        public static final int text2100 = 0x32f9;
        /**
         * text21000 to text21004 come after text2100 and before text2101. text21027 and text21040
         * are likewise placed among the four-digit names they extend.
         */
        public static final int text21000 = 0x32fa;
        public static final int text21001 = 0x32fb;
        public static final int text21002 = 0x32fc;
        public static final int text21003 = 0x32fd;
        public static final int text21004 = 0x32fe;
        public static final int text2101 = 0x32ff;
        public static final int text2102 = 0x3300;
        public static final int text21027 = 0x3301;
        public static final int text2103 = 0x3302;
        public static final int text2104 = 0x3303;
        public static final int text21040 = 0x3304;
        public static final int text211 = 0x3305;
        public static final int text212 = 0x3306;
        public static final int text213 = 0x3307;
        public static final int text214 = 0x3308;
        public static final int text215 = 0x3309;
        public static final int text216 = 0x330a;
        public static final int text217 = 0x330b;
        public static final int text218 = 0x330c;
        public static final int text219 = 0x330d;
        public static final int text22 = 0x330e;
        public static final int text220 = 0x330f;
        public static final int text221 = 0x3310;
        public static final int text222 = 0x3311;
        public static final int text223 = 0x3312;
        public static final int text224 = 0x3313;
        public static final int text225 = 0x3314;
        public static final int text226 = 0x3315;
        public static final int text227 = 0x3316;
        public static final int text228 = 0x3317;
        public static final int text229 = 0x3318;
        public static final int text23 = 0x3319;
        public static final int text230 = 0x331a;
        public static final int text231 = 0x331b;
        public static final int text232 = 0x331c;
        public static final int text233 = 0x331d;
        public static final int text234 = 0x331e;
        public static final int text235 = 0x331f;
        public static final int text236 = 0x3320;
        public static final int text237 = 0x3321;
        public static final int text238 = 0x3322;
        public static final int text239 = 0x3323;
        public static final int text24 = 0x3324;
        public static final int text240 = 0x3325;
        /**
         * text24001 and text24007 sit between text240 and text241. They take 0x3326 and 0x3327,
         * and every later entry shifts down by two.
         */
        public static final int text24001 = 0x3326;
        public static final int text24007 = 0x3327;
        public static final int text241 = 0x3328;
        public static final int text242 = 0x3329;
        public static final int text243 = 0x332a;
        public static final int text244 = 0x332b;
        public static final int text245 = 0x332c;
        public static final int text246 = 0x332d;
        public static final int text247 = 0x332e;
        public static final int text248 = 0x332f;
        public static final int text249 = 0x3330;
        public static final int text25 = 0x3331;
        public static final int text250 = 0x3332;
        public static final int text251 = 0x3333;
        public static final int text252 = 0x3334;
        public static final int text253 = 0x3335;
        public static final int text254 = 0x3336;
        public static final int text255 = 0x3337;
        public static final int text256 = 0x3338;
        public static final int text257 = 0x3339;
        public static final int text258 = 0x333a;
        public static final int text259 = 0x333b;
        public static final int text26 = 0x333c;
        public static final int text260 = 0x333d;
        public static final int text261 = 0x333e;
        public static final int text262 = 0x333f;
        public static final int text263 = 0x3340;
        public static final int text264 = 0x3341;
        public static final int text265 = 0x3342;
        public static final int text266 = 0x3343;
        public static final int text267 = 0x3344;
        public static final int text268 = 0x3345;
        public static final int text269 = 0x3346;
        public static final int text27 = 0x3347;
        public static final int text270 = 0x3348;
        public static final int text271 = 0x3349;
        public static final int text272 = 0x334a;
        public static final int text273 = 0x334b;
        public static final int text274 = 0x334c;
        public static final int text275 = 0x334d;
        public static final int text276 = 0x334e;
        public static final int text277 = 0x334f;
        public static final int text278 = 0x3350;
        public static final int text279 = 0x3351;
        public static final int text28 = 0x3352;
        public static final int text280 = 0x3353;
        public static final int text281 = 0x3354;
        public static final int text282 = 0x3355;
        public static final int text283 = 0x3356;
        public static final int text284 = 0x3357;
        public static final int text285 = 0x3358;
        public static final int text286 = 0x3359;
        public static final int text287 = 0x335a;
        public static final int text288 = 0x335b;
        public static final int text289 = 0x335c;
        public static final int text29 = 0x335d;
        public static final int text290 = 0x335e;
        public static final int text291 = 0x335f;
        public static final int text292 = 0x3360;
        public static final int text293 = 0x3361;
        public static final int text294 = 0x3362;
        public static final int text295 = 0x3363;
        public static final int text296 = 0x3364;
        public static final int text297 = 0x3365;
        public static final int text298 = 0x3366;
        public static final int text299 = 0x3367;
        /**
         * text3 follows text299 and precedes text30, just as text2 does for its group.
         */
        public static final int text3 = 0x3368;
        public static final int text30 = 0x3369;
        public static final int text300 = 0x336a;
        /**
         * text30000 sits between text300 and text301 at 0x336b. It is the only five-digit name in
         * the text3 range shown here.
         */
        public static final int text30000 = 0x336b;
        public static final int text301 = 0x336c;
        public static final int text302 = 0x336d;
        public static final int text303 = 0x336e;
        public static final int text304 = 0x336f;
        public static final int text305 = 0x3370;
        public static final int text306 = 0x3371;
        public static final int text307 = 0x3372;
        public static final int text308 = 0x3373;
        public static final int text309 = 0x3374;
        public static final int text31 = 0x3375;
        public static final int text310 = 0x3376;
        public static final int text311 = 0x3377;
        public static final int text312 = 0x3378;
        public static final int text313 = 0x3379;
        public static final int text314 = 0x337a;
        public static final int text315 = 0x337b;
        public static final int text316 = 0x337c;
        public static final int text317 = 0x337d;
        public static final int text318 = 0x337e;
        public static final int text319 = 0x337f;
        public static final int text32 = 0x3380;
        public static final int text320 = 0x3381;
        public static final int text321 = 0x3382;
        public static final int text322 = 0x3383;
        public static final int text323 = 0x3384;
        public static final int text324 = 0x3385;
        public static final int text325 = 0x3386;
        public static final int text326 = 0x3387;
        public static final int text327 = 0x3388;
        public static final int text328 = 0x3389;
        public static final int text329 = 0x338a;
        public static final int text33 = 0x338b;
        public static final int text330 = 0x338c;
        public static final int text331 = 0x338d;
        public static final int text332 = 0x338e;
        public static final int text333 = 0x338f;
        public static final int text334 = 0x3390;
        public static final int text335 = 0x3391;
        public static final int text336 = 0x3392;
        public static final int text337 = 0x3393;
        public static final int text338 = 0x3394;
        public static final int text339 = 0x3395;
        public static final int text34 = 0x3396;
        public static final int text340 = 0x3397;
        public static final int text341 = 0x3398;
        public static final int text342 = 0x3399;
        public static final int text343 = 0x339a;
        public static final int text344 = 0x339b;
        public static final int text345 = 0x339c;
        public static final int text346 = 0x339d;
        public static final int text347 = 0x339e;
        public static final int text348 = 0x339f;
        public static final int text349 = 0x33a0;
        public static final int text35 = 0x33a1;
        public static final int text350 = 0x33a2;
        public static final int text351 = 0x33a3;
        public static final int text352 = 0x33a4;
        public static final int text353 = 0x33a5;
        public static final int text354 = 0x33a6;
        public static final int text355 = 0x33a7;
        public static final int text356 = 0x33a8;
        public static final int text357 = 0x33a9;
        public static final int text358 = 0x33aa;
        public static final int text359 = 0x33ab;
        public static final int text36 = 0x33ac;
        public static final int text360 = 0x33ad;
        public static final int text361 = 0x33ae;
        public static final int text362 = 0x33af;
        public static final int text363 = 0x33b0;
        public static final int text364 = 0x33b1;
        public static final int text365 = 0x33b2;
        public static final int text366 = 0x33b3;
        public static final int text367 = 0x33b4;
        public static final int text368 = 0x33b5;
        public static final int text369 = 0x33b6;
        public static final int text37 = 0x33b7;
        public static final int text370 = 0x33b8;
        public static final int text371 = 0x33b9;
        public static final int text372 = 0x33ba;
        public static final int text373 = 0x33bb;
        public static final int text374 = 0x33bc;
        public static final int text375 = 0x33bd;
        public static final int text376 = 0x33be;
        public static final int text377 = 0x33bf;
        public static final int text378 = 0x33c0;
        public static final int text379 = 0x33c1;
        public static final int text38 = 0x33c2;
        public static final int text380 = 0x33c3;
        public static final int text381 = 0x33c4;
        public static final int text382 = 0x33c5;
        public static final int text383 = 0x33c6;
        public static final int text384 = 0x33c7;
        public static final int text385 = 0x33c8;
        public static final int text386 = 0x33c9;
        public static final int text387 = 0x33ca;
        public static final int text388 = 0x33cb;
        public static final int text389 = 0x33cc;
        public static final int text39 = 0x33cd;
        public static final int text390 = 0x33ce;
        public static final int text391 = 0x33cf;
        public static final int text392 = 0x33d0;
        public static final int text393 = 0x33d1;
        public static final int text394 = 0x33d2;
        public static final int text395 = 0x33d3;
        public static final int text396 = 0x33d4;
        public static final int text397 = 0x33d5;
        public static final int text398 = 0x33d6;
        public static final int text399 = 0x33d7;
        /**
         * text4 follows text399 at 0x33d8. From here to the end, the names run in simple order
         * with no extra groups.
         */
        public static final int text4 = 0x33d8;
        public static final int text40 = 0x33d9;
        public static final int text400 = 0x33da;
        public static final int text401 = 0x33db;
        public static final int text402 = 0x33dc;
        public static final int text403 = 0x33dd;
        public static final int text404 = 0x33de;
        public static final int text405 = 0x33df;
        public static final int text406 = 0x33e0;
        /**
         * This is the last entry, at 0x33e1. Adding a name after it leaves every value above
         * unchanged. Inserting a name anywhere earlier while keeping the character order would
         * raise every later value by one. Every compiled user of those later names would then need
         * recompiling.
         */
        public static final int text407 = 0x33e1;
    }
}
