package org.miletro.horizon.nms.audit.utill;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;

public class PageGenerator {
	
	private PageGenerator() {
		throw new IllegalStateException("PageGenerator Utility class");
	}
	
	/**
	 * Method Is Responsible to Create Pageable Object By Parsing and Management API Request Parameter.
	 * @param page UI Page Number
	 * @param size UI Page Size
	 * @param sort UI Sort Direction
	 * @return Returns Pageable Object {@link Pageable}
	 */
	public static Pageable createPageable(Integer page, Integer size, List<String> sort) {

		// Pages start at zero, so null or a negative page gives the first page, and null or a
		// non-positive size gives 10.
		int pageNo = page!=null && page>0 ? page : 0;
		int limit = size!=null && size>0 ? size : 10;

		List<Sort.Order> orders = new ArrayList<>();

		if (CollectionUtils.isNotEmpty(sort)) {

			for (String propOrder : sort) {

				// propOrder => "property,asc"
				String[] propOrderSplit = propOrder.split(",");
				
				String property = propOrderSplit[0];
				
				// "name" sorts ascending by default. "name,desc" sorts descending.
				if(propOrderSplit.length == 1) {
					orders.add(Sort.Order.by(property));
				}else {
					// A direction other than asc or desc leaves the Optional empty, so get()
					// throws.
					Optional<Sort.Direction> direction = Sort.Direction.fromOptionalString(propOrderSplit[1]);
					orders.add(new Sort.Order(direction.get(), property));
				}				
				
			}
		}

		return PageRequest.of(pageNo, limit, Sort.by(orders));

	}

}
