/*
 * Serializable holder for a server reply's status code, message, data and extra strings, each set
 * and read through plain accessors; NewsItem builds on it.
 */
package unnamed;

import java.io.Serializable;

public class ApiResponse implements Serializable{

	private int status;
	private String message;
	private String data;
	private String extra;
	
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	
	public void setMessage(String message) {
		this.message = message;
	}
	
	public String getMessage() {
		return message;
	}
	public void setData(String data) {
		this.data = data;
	}
	public String getData() {
		return data;
	}
	
	public void setExtra(String extra) {
		this.extra = extra;
	}
	public String getExtra() {
		return extra;
	}

	
}
