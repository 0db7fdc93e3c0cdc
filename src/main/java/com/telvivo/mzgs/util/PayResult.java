package com.telvivo.mzgs.util;

import java.util.Map;

/**
 * The answer of one Alipay payment, read from the map PayTask.payV2 returns. resultStatus "9000"
 * means paid, "8000" still being confirmed; any other status means not paid.
 */
public class PayResult {
  private String resultStatus;
  private String memo;

  public PayResult(Map<String, String> rawResult) {
    resultStatus = rawResult.get("resultStatus");
    memo = rawResult.get("memo");
  }

  public String getResultStatus() {
    return resultStatus;
  }

  public String getMemo() {
    return memo;
  }
}
