/*
 * Serves files packaged under META-INF on the classpath for the three mapped resource URL
 * prefixes, and never passes the request on down the filter chain. The request's servlet path is
 * appended to "META-INF" to locate the file. A found file is streamed with the content type the
 * container derives from its name, and a missing one gets a 404.
 */
package br.com.mivovia.componentes;

import java.io.IOException;
import java.io.InputStream;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.annotation.WebFilter;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

@WebFilter({"/resources/br.com.mivovia.componentes.js/*",
	"/resources/br.com.mivovia.componentes.css/*",
	"/resources/br.com.mivovia.componentes.img/*"})
public class ResourceFilter implements Filter {

	@Override
	public void init(FilterConfig filterConfig) throws ServletException {
	}

	@Override
	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
	     HttpServletRequest req = (HttpServletRequest) request;
	     HttpServletResponse res = (HttpServletResponse) response;
	     // Plain concatenation: a servlet path of
	     // "/resources/br.com.mivovia.componentes.js/ace/ace.js" becomes
	     // "META-INF/resources/br.com.mivovia.componentes.js/ace/ace.js".
	     String resourcePath = "META-INF" + req.getServletPath();
	     InputStream stream = getClass().getClassLoader().getResourceAsStream(resourcePath);
	     if (stream != null) 
	     {
	         // Browsers run a worker's imported script only with a script type.
	         res.setContentType(req.getServletContext().getMimeType(resourcePath));
	         ServletOutputStream os = res.getOutputStream();
	         // The body is copied in chunks of up to 10240 bytes, and each read's count n bounds
	         // the write.
	         byte buf[] = new byte[10240];
	         int n;
	         try {
	             while ((n = stream.read(buf)) != -1)
	                 os.write(buf, 0, n);
	         } finally {
	             // The classpath stream is closed even when a write fails, while the response
	             // stream is left to the container.
	             stream.close();
	         }
	         os.flush();
	         res.setStatus(HttpServletResponse.SC_OK);
	     } else 
	     {
	         res.sendError(HttpServletResponse.SC_NOT_FOUND);
	     }
	}

	@Override
	public void destroy() {
	}

}
