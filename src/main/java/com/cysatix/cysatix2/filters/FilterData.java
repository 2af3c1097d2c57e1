package com.cysatix.cysatix2.filters;

import java.io.Serializable;

//Marker interface for all filter params that need to be serialized
public interface FilterData extends Serializable{
}
