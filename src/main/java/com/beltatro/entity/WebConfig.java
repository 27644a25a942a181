/*
 * Serializable record mapped by @Table to joke_config, holding a name and URLs, both starting as
 * empty strings rather than null.
 */
package com.beltatro.entity;

import com.bravalix.domain.dao.framework.annotation.Table;

import java.io.Serializable;

@Table(value = "joke_config")
public class WebConfig implements Serializable
{
	private static final long serialVersionUID = -4316395340448528654L;
	
	public String Name = "";
	public String Urls = "";
	
	public WebConfig()
	{
		
	}
	
	public WebConfig(String url)
	{
		Urls = url;
	}
}
