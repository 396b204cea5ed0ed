/*
 * Unchecked exception that carries an HTTP status alongside its message, so a thrower can choose
 * the response code.
 */
package com.example.clinic.exception;

import org.springframework.http.HttpStatus;

public class BusinessException extends RuntimeException {
  String message;
  HttpStatus status;

  public BusinessException(HttpStatus status, String message) {
    super(message);
    this.message = message;
    this.status = status;
  }
}
