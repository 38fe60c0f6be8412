/*
 * Unchecked exception for adapter failures that carries an integer error code alongside the usual
 * message and cause.
 */
package com.melnotra.contacts.adapter;

/**
 * Adapter异常
 * 
 */
public class AdapterException extends RuntimeException {
  private static final long serialVersionUID = 4781970717393203078L;
  /**
   * 错误代码
   */
  private int errorCode = 0;


  /**
   * 错误代码
   * 
   * @return the errorCode
   */
  public int getErrorCode() {
    return errorCode;
  }


  /**
   * 错误代码
   * 
   * @param errorCode the errorCode to set
   */
  public void setErrorCode(int errorCode) {
    this.errorCode = errorCode;
  }


  public AdapterException(int errorCode) {
    super();
    this.errorCode = errorCode;
  }


  public AdapterException(int errorCode, String message, Throwable cause) {
    super(message, cause);
    this.errorCode = errorCode;
  }


  public AdapterException(int errorCode, String detailMessage) {
    super(detailMessage);
    this.errorCode = errorCode;
  }


  public AdapterException(int errorCode, Throwable throwable) {
    super(throwable);
    this.errorCode = errorCode;
  }


  /**
   * Without a code argument errorCode keeps its default of 0, so this cannot be told apart from an
   * explicit code of 0.
   */
  public AdapterException(String message, Throwable cause) {
    super(message, cause);
  }


  public AdapterException(String detailMessage) {
    super(detailMessage);
  }


  public AdapterException(Throwable throwable) {
    super(throwable);
  }
}
