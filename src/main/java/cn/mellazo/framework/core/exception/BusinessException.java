/*
 * A runtime exception that carries an error code and its arguments, and resolves its message text
 * for the current thread's locale from the error bundles named in Constants.ERROR_BUNDLE_KEY. The
 * message always ends with the code. The class can also render its own stack trace as a string.
 */
package cn.mellazo.framework.core.exception;

import cn.mellazo.framework.core.Constants;
import cn.mellazo.framework.util.StringHelper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.springframework.context.NoSuchMessageException;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.context.support.ReloadableResourceBundleMessageSource;

/**
 * <b>业务异常</b> <br>
 * 
 */
public class BusinessException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private String errorCode = "UNKNOW_ERROR";

	protected Object[] errorArgs = null;

	private static ReloadableResourceBundleMessageSource messageResource = new ReloadableResourceBundleMessageSource();

	static {
		// ERROR_BUNDLE_KEY must be non-null when this class first loads; a value such as "a,b"
		// becomes two bundle base names.
		messageResource.setBasenames(Constants.ERROR_BUNDLE_KEY.split(","));
	}

	public BusinessException(String errorCode, Object[] errorArgs) {
		// An errorCode that fails StringHelper.isNotEmpty keeps the default code.
		if (StringHelper.isNotEmpty(errorCode)) {
			this.errorCode = errorCode;
		}
		this.errorArgs = errorArgs;
	}

	public BusinessException(String errorCode, Object[] errorArgs, Throwable cause) {
		super(cause);
		if (StringHelper.isNotEmpty(errorCode)) {
			this.errorCode = errorCode;
		}
		this.errorArgs = errorArgs;
	}

	@Override
	public String getMessage() {
		String message;
		try {
			message = messageResource.getMessage(errorCode, errorArgs,
					LocaleContextHolder.getLocale());
		} catch (NoSuchMessageException mse) {
			// For an unknown code E1 the result is "ErrorCode is: E1, but can't get the message of
			// the Error Code, Error Code is: E1".
			message = "ErrorCode is: " + errorCode
					+ ", but can't get the message of the Error Code";
		}
		return message + ", Error Code is: " + errorCode;
	}
	
	/**
	 * 获取原始调用堆栈信息
	 * 
	 * @return
	 */
	public String getOriginalStack() {
		String stack = null;
		try {
			ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
			PrintStream printStream = new PrintStream(byteStream);
			this.printStackTrace(printStream);
			stack = byteStream.toString();
			printStream.close();
			byteStream.close();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return stack;
	}

	public String getErrorCode() {
		return errorCode;
	}
}
