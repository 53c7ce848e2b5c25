/*
 * Holds seven int fields, s1 to s7, with consecutive values. The static block assigns them, so
 * they are not compile-time constants and are read from a_3 at run time.
 */
package com.google.android.gms.ads.d;

public final class a_2
{
    public static final class a_3
    {

        public static final int s1;
        public static final int s2;
        public static final int s3;
        public static final int s4;
        public static final int s5;
        public static final int s6;
        public static final int s7;

        static
        {
            s1 = 2131492915;
            s2 = 2131492916;
            s3 = 2131492917;
            s4 = 2131492918;
            s5 = 2131492919;
            s6 = 2131492920;
            s7 = 2131492921;
        }
    }

}
