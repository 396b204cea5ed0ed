/*
 * Declares an empty type that holds no fields and defines no methods.
 */
package com.example.clinic.dto;

public class OnboardViewDTO {
}
