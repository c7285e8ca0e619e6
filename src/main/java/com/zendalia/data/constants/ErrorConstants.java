package com.zendalia.data.constants;

public class ErrorConstants
{
  public static int CODE_INVALID_COMMENT = -101;
  public static int CODE_NETWORK_ERROR = -102;
  public static int CODE_PARSE_ERROR = -103;
  public static String MSG_INVALID_COMMENT = "comment text lenth must be between [5,1000], comment rate value must be between [0, 10].";
  public static String MSG_NETWORK_ERROR = "network error.";
  public static String MSG_PARSE_ERROR = "data parse error.";
}
