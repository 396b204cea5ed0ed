/*
 * Declares a single query that returns a list of Symptoms records.
 */
package com.example.clinic.repository;

import com.example.clinic.model.Symptoms;

import java.util.List;

public interface SymtompsRepository {
    List<Symptoms> getSymtomps();
}
