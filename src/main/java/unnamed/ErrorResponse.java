/*
 * Gson maps the JSON keys "Message" and "StatusCode" onto these string fields.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class ErrorResponse {

  @SerializedName("Message")
  public String message;

  @SerializedName("StatusCode")
  public String statusCode;

  public ErrorResponse() {
  }
}
