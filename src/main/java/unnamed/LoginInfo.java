/*
 * Public fields only, with no logic or checks; age and both dates are kept as strings.
 */
package unnamed;

import java.io.Serializable;

/**
 * The signed-in user, as login.jsp returns it; Serializable, so it travels in the user info Intent.
 */
public class LoginInfo implements Serializable {
	public int userId;
	public String account;
	public String password;
	public String nickname;
	public String sex;
	public String realName;
	public String age;
	public String country;
	public String city;
	public String personIntroduce;
	public String registerDate;
	public String lastLoginDate;
}
