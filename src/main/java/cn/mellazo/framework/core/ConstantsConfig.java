/*
 * Has no members of its own; a static initialiser builds one throwaway instance when the class
 * first loads.
 */
package cn.mellazo.framework.core;

/**
 * Loads serviceUrl.properties when the class initialises, so that the static getProperty that
 * Constants reads already holds the file's keys.
 */
public class ConstantsConfig extends Configurabled {

	static {
		new ConstantsConfig();
	}

}
