/*
 * Serves one plain-text GET that reports a property read through Configure's singleton and this
 * resource's bean name. It needs Global's context already set by a startup listener, since it
 * reads Global without a null check.
 */
package cn.mellazo.example;

import cn.mellazo.framework.core.Configure;
import cn.mellazo.framework.core.web.context.Global;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;

/**
 * Answers GET /config/{key} with the key's value in dataSharing.properties, read through
 * Configure, and the name under which Global's Spring context holds this bean.
 */
@Path("/config")
public class ConfigResource {

	@GET
	@Path("/{key}")
	@Produces("text/plain")
	public String get(@PathParam("key") String key) {
		// The two-argument getProperty returns the default both for a missing key and for a key
		// whose value is empty.
		String value = Configure.getInstance().getProperty(key, "(not set)");
		// Taking [0] requires this class to be registered as a bean; an empty name array would
		// throw ArrayIndexOutOfBoundsException.
		String bean = Global.getContext().getBeanNamesForType(ConfigResource.class)[0];
		return key + "=" + value + " (bean " + bean + ")\n";
	}
}
