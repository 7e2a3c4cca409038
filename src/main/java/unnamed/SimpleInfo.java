/*
 * Serializable record of three public strings, all null until assigned.
 */
package unnamed;

import java.io.Serializable;

public class SimpleInfo implements Serializable
{
	public String title;
	public String subtitle;
	public String description;
}
