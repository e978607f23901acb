package cn.mellazo.framework.core;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

/**
 * <b> Configure 配置文件读取工具</b> <br>
 *
 */
public class Configure {
	private java.util.Properties m_Prop = null;
	/**
	 * Static, so it must be set, for example by PropertiesListener at startup, before the first
	 * lookup.
	 */
	private static String m_strFileName;
	private long m_lastModifiedTime = 0L;
	private java.io.File m_file = null;
	/**
	 * Eager singleton; the file itself is not read until the first getProperty call.
	 */
	private static Configure m_Instance = new Configure();

	public static Configure getInstance() {
		return m_Instance;
	}

	public void setConfFileName(String fileName) {
		m_strFileName = fileName;
	}

	public String getConfFileName(String fileName) {
		return m_strFileName;
	}

	private Configure() {
	}

	/**
     * 取得属性
     *
     * @param strKey
     * @return
     */
	public String getProperty(String strKey) {
		try {
			// Reloads when the file's modification time is newer than the last load, so edits take
			// effect without a restart.
			if (m_Prop == null || m_file.lastModified() > m_lastModifiedTime) {
				init();
			}
			String value = m_Prop.getProperty(strKey);
			if (value != null)
				value = value.trim();
			return value;
		} catch (Exception excep) {
			// On any failure the properties are dropped so the next call tries to load again, and
			// this call returns "" rather than null.
			excep.printStackTrace();
			m_Prop = null;
		}
		return "";
	}

	/**
	 * 取得属性值
	 * 如果该name对应的value不存在或者为空字符串，则返回默认值defaultValue
	 * @param name
	 * @param defaultValue
	 * @return
	 */
	public String getProperty(String name, String defaultValue) {
		// Both a missing key and a load failure ("") lead to the default.
		String value = getProperty(name);
		if (value == null || "".equals(value)) {
			return defaultValue;
		}
		return value;
	}

	/**
	 * 用于读取配置文件
	 *
	 * @return
	 * @throws Exception
	 */
	private synchronized boolean init() throws Exception {
		// Checked again inside the lock so that only the first of several waiting threads reloads.
		if (m_Prop == null || m_file.lastModified() > m_lastModifiedTime) {
			// Loaded into a new map that replaces m_Prop only when complete, so readers outside the
			// lock keep the old values meanwhile.
			java.util.Properties prop = new java.util.Properties();
			// The File is created only once, on the first load.
			if (m_file == null) {
				m_file = new File(m_strFileName);
			}

			// The time is read before the existence check; a missing file reports 0.
			long lastModifiedTime = m_file.lastModified();
			String strAbsPath = m_file.getAbsolutePath();
			// 判断文件是否存在
			if (!m_file.exists()) {
				throw new Exception("参数文件找不到：相对路径:" + m_strFileName
						+ "\r\n绝对路径:" + strAbsPath);
			}

			FileInputStream fis = new FileInputStream(m_strFileName);
			try {
				prop.load(fis);
			} finally {
				fis.close();
			}
			m_Prop = prop;
			this.m_lastModifiedTime = lastModifiedTime;
		}
		return true;
	}
}
