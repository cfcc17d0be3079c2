package uts.sdk.modules.xgjAlarm;

public final class R {
  private R() {}

  public static final class drawable {
    private drawable() {}

    public static int xgj_alarm_notice = 2131165450;
  }
}
