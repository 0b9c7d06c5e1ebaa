/*
 * Checked exception that pairs a fixed CodeErreur with either a message or a wrapped cause, read
 * back through getCodeErreur.
 */
package com.orange.oab.interiale.ws.echange.exception;

import com.orange.oab.interiale.ws.common.constant.CodeErreur;

public class EchangeServiceException extends Exception
{
	private static final long serialVersionUID = -1900013084408070733L;
	
	private final CodeErreur codeErreur; 
	

	public EchangeServiceException(CodeErreur codeErreur, String message)
	{
		super(message);
		this.codeErreur = codeErreur;
	}

	/**
	 * Throwable(cause) sets the message to the cause's toString, or to null when the cause is
	 * null.
	 */
	public EchangeServiceException(CodeErreur codeErreur, Throwable cause)
	{
		super(cause);
		this.codeErreur = codeErreur;
	}

	public CodeErreur getCodeErreur()
	{
		return codeErreur;
	}
}
