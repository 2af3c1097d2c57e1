/*
 * Declares, for one filter data type, a stream of optional current settings, a setter for them and
 * a one-shot histogram load.
 */
package com.cysatix.cysatix2;

import com.annimon.stream.Optional;
import com.cysatix.cysatix2.filters.HistogramData;

import io.reactivex.Observable;
import io.reactivex.Single;

public interface FilterUseCase<Data> {

	Observable<Optional<Data>> observeFilter();
	void setFilter(Data data);
	Single<HistogramData> loadHistogram();
}
