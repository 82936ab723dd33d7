/*
 * Turns integer transfer status and error codes into readable constant names for logs and display.
 * Both methods are stateless lookups. A code outside the listed cases does not throw; it yields a
 * fallback string that embeds the number.
 */
package com.alvavia.fr.app.cmpts.transfer;

public class TransferStrings {
  /**
   * Covers statuses 1 to 7. For example, statusName(4) returns STATUS_SUCCESS and statusName(0)
   * returns "Unknown 0".
   */
  public static String statusName(int status) {
    String result;
    switch (status) {
      case 5:
        result = "STATUS_ERROR";
        break;
      case 3:
        result = "STATUS_PAUSED";
        break;
      case 1:
        result = "STATUS_PENDING";
        break;
      case 2:
        result = "STATUS_RUNNING";
        break;
      case 4:
        result = "STATUS_SUCCESS";
        break;
      case 6:
        result = "STATUS_REMOVED";
        break;
      case 7:
        result = "STATUR_FAKE_RUNNING_WHEN_SUCCESS";
        break;
      default:
        result = "Unknown " + status;
        break;
    }

    return result;
  }

  /**
   * Covers errors 0 to 11. The fallback here starts with a lowercase "unknown", so errorName(12)
   * returns "unknown 12", while statusName writes "Unknown".
   */
  public static String errorName(int error) {
    String result;
    switch (error) {
      case 0:
        result = "ERROR_UNKNOWN";
        break;
      case 5:
        result = "ERROR_CREATE_FILE";
        break;
      case 6:
        result = "ERROR_COMPLETE_WITH_WRONG_SIZE";
        break;
      case 7:
        result = "ERROR_DEVICE_UNBIND";
        break;
      case 3:
        result = "ERROR_NETWORK_FAILED";
        break;
      case 1:
        result = "ERROR_NO_SPACE";
        break;
      case 2:
        result = "ERROR_UNPREDICT_STOP";
        break;
      case 4:
        result = "ERROR_WRONG_ACCESS_KEY";
        break;
      case 8:
        result = "ERROR_404";
        break;
      case 9:
        result = "ERROR_WRONG_RESPONSE_CODE";
        break;
      case 10:
        result = "ERROR_UNKNOWN_STATUS";
        break;
      case 11:
        result = "ERROR_MIRROR_STOP";
        break;
      default :
        result = "unknown " + error;
        break;
    }
    return result;
  }
}
