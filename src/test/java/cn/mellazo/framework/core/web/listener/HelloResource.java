/*
 * Minimal JAX-RS resource that ListenersTest finds as a Spring bean and calls at /hello.
 */
package cn.mellazo.framework.core.web.listener;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;

@Path("/hello")
public class HelloResource {

	@GET
	@Produces("text/plain")
	public String hello() {
		return "hello";
	}
}
