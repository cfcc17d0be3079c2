package com.garlazo.aimanage;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int xgj_icon_bg = 2131034249;
  }

  public static final class drawable {
    private drawable() {}

    public static int icon = 2131165378;

    public static int splash = 2131165416;

    public static int splash_for_android11 = 2131165417;

    public static int xgj_icon_fg = 2131165451;

    public static int xgj_splash_icon = 2131165452;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int icon = 2131558409;
  }

  public static final class string {
    private string() {}

    public static int app_name = 2131623964;
  }

  public static final class style {
    private style() {}

    public static int DCloudActivityTheme = 2131689636;

    public static int DCloudActivityWithSPlashTheme = 2131689637;

    public static int DCloudSplashTheme = 2131689638;

    public static int DCloudTheme = 2131689639;

    public static int DCloudTranslucentTheme = 2131689641;

    public static int TranslucentTheme = 2131689767;
  }

  public static final class xml {
    private xml() {}

    public static int xgj_file_paths = 2131820546;
  }
}
