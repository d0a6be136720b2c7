package com.cynelio.superstar.egame;

public final class R {
  public static final class attr {
  }
  public static final class drawable {
    public static final int gonggaohengp=0x7f020000;

    public static final int icon=0x7f020001;
  }
  public static final class id {
    public static final int tv=0x7f070000;

    public static final int is=0x7f070001;

    public static final int choujiang=0x7f070002;

    public static final int sendinfo=0x7f070003;

    public static final int code=0x7f070004;
  }
  public static final class layout {
    public static final int qdsplash=0x7f030000;
  }
  public static final class string {
    public static final int app_name=0x7f040000;
  }
}
