/*
 * Loads the log4j configuration when the servlet starts, using a directory found through the JNDI
 * application name and then the JVM property "<name>.confpath". Init fails with ServletException
 * if either value is null or empty.
 */
package com.pelderio;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

import org.apache.log4j.PropertyConfigurator;

public class Log4jInitApp extends HttpServlet{

	private static final String APPLICATION_PARM_NAME_ENV = "java:comp/env/application.name";

	/**
	 * 
	 * @throws ServletException: if application name is missing or ${application.name}.confpath is missing in JVM properties
	 */
	public void init() throws ServletException {
		super.init();
		String application = null;
		String confPath = null;
		Context env = null;
		try {
			env = new InitialContext();
			// Lookup failures are swallowed, so application stays null and the check below reports
			// it.
			application = (String) env.lookup(APPLICATION_PARM_NAME_ENV);
		} catch (NamingException nne) {
			// ignor exception
		} finally {					    
			if (env != null){
				try {
					// Closing happens even after a failed lookup.
					env.close();
				} catch (NamingException nne) {
					// ignor exception
				}
			}
		}
		if (application == null || application.equals("")){
			throw new ServletException(
					" init parameter variable ["
						+ APPLICATION_PARM_NAME_ENV
						+ "] is missing for servlet ["
						+ this.getClass().getName() + "]");
		}
		confPath = System.getProperty(application + ".confpath");
		if (confPath != null && !confPath.equals("")){
			// For example, with application "shop" and -Dshop.confpath=/etc/shop on Unix, this
			// loads /etc/shop/log4j.properties.
			PropertyConfigurator.configure(confPath + System.getProperty("file.separator") + "log4j.properties");
		}else{
			throw new ServletException("JVM property ["+application + ".confpath]" + " is missing");
		}
	}
}
