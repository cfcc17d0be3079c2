package uts.sdk.modules.xgjShare;

public final class R {
  private R() {}
}
