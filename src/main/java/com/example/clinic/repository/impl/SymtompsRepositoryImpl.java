/*
 * Reads every Symptoms row with one unfiltered, unordered JPQL query and returns them as a list,
 * which is empty when there are none.
 */
package com.example.clinic.repository.impl;

import com.example.clinic.model.Symptoms;
import com.example.clinic.repository.SymtompsRepository;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.stereotype.Repository;

@Repository
public class SymtompsRepositoryImpl implements SymtompsRepository {
    @PersistenceContext
    EntityManager entityManager;

    @Override
    public List<Symptoms> getSymtomps() {
        return entityManager.createQuery("select s from Symptoms s", Symptoms.class).getResultList();
    }
}
