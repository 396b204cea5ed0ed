/*
 * Global Spring MVC advice that turns IllegalArgumentException, IllegalStateException and
 * unacceptable-media-type errors into 400 responses with the fixed text "User DATA  Error". Every
 * other exception keeps the handling inherited from ResponseEntityExceptionHandler.
 */
package com.example.clinic.exception;

import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.HttpMediaTypeNotAcceptableException;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.context.request.WebRequest;
import org.springframework.web.servlet.mvc.method.annotation.ResponseEntityExceptionHandler;

@ControllerAdvice
public class ControllerAdviseHandler extends ResponseEntityExceptionHandler {

  /**
   * Both exception types go through the base class's handleExceptionInternal, so its shared
   * response processing still runs while the status is forced to 400 and the headers start empty.
   */
  @ExceptionHandler(value = {IllegalArgumentException.class, IllegalStateException.class})
  ResponseEntity<Object> handleConflict(RuntimeException ex, WebRequest request) {
    String bodyOfResponse = "User DATA  Error";
    return super.handleExceptionInternal(ex, bodyOfResponse, new HttpHeaders(), HttpStatus.BAD_REQUEST, request);
  }

  @Override
  protected ResponseEntity<Object> handleHttpMediaTypeNotAcceptable(HttpMediaTypeNotAcceptableException ex, HttpHeaders headers, HttpStatus status, WebRequest request) {

    // Ignores the headers and status passed in and builds the 400 response directly, without going
    // through handleExceptionInternal.
    return new ResponseEntity<>("User DATA  Error", HttpStatus.BAD_REQUEST);
  }
}
