/*
 * Feeds a sectioned list to DRListView. A map from group name to item list is flattened once, at
 * construction, into header rows and item rows, and getView builds or rebinds the row views from
 * them.
 */
package com.cyrevan.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cyrevan.engine.DREngine;
import com.cyrevan.util.DRRect;
import com.cyrevan.util.DRUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class DRListAdapter extends BaseAdapter {
	private List items;
	private DRListView listView;
	private Context context;
	private Map dataMap;
	private int viewTypeCount = 0;
	
	public DRListAdapter(final Context context,final DRListView listView,final Map dataMap) {
		this.listView = listView;
		
		items = new ArrayList();
		buildItems(dataMap);
	}
	
	
	
	// Each group header gets an even view type, its items the following odd one
	private void buildItems(final Map dataMap){
		// With keys "A" holding two items and "B" holding one, the rows are A(0), two items(1),
		// B(2) and one item(3). type ends at 4, so viewTypeCount is 4; an empty map gives 1, since
		// an adapter must report at least one view type.
		int type = 0;
		Iterator iterator = dataMap.keySet().iterator();
		while(iterator.hasNext()) {
			String key = (String) iterator.next();
			
			Map group = new HashMap();
			group.put("type",type++);
			group.put("name",key);
			items.add(group);
			
			ArrayList list = (ArrayList)dataMap.get(key);
			for (int i = 0; i < list.size(); i++) {
				// Each item is copied before type and name are added, so the source maps stay
				// unchanged; values must be ArrayLists of maps.
				Map item = new HashMap((Map)list.get(i));
				item.put("type",type); 
				item.put("name",key);
				
				items.add(item);
			}
			type++;
		}
		viewTypeCount = Math.max(1, type);
	}
	
	
	
	
	
	public final void refresh(){
		// Rows are not rebuilt here; views are only redrawn from the list built in the
		// constructor.
		this.notifyDataSetChanged();
	}
	
	
	@Override
	public int getCount() {
		return items.size();
	}
	
	@Override
	public Object getItem(int position) {
		return items.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getItemViewType(int position) {
		Map item = (Map)items.get(position);
		return Integer.parseInt(item.get("type").toString());
   }
	
	
	@Override
	public View getView(int position,View convertView,ViewGroup parent) {
		Map item = (Map)items.get(position);
		
		View rowView = convertView;
		
		if(rowView != null) {
			
			// A recycled row is rebound to its new item only when the list is not at its top. Its
			// bounds are recomputed only when its width no longer matches the list's.
			if(!listView.isAtTop){
				((DRViewInterface)rowView).setData(item);
			}
			
			if((int)((DRViewInterface)rowView).getBounds().width != (int)listView.getBounds().width){
				DRRect rect = DRUtil.resolveRect(DRRect.copy(listView.getBounds()), ((DRViewInterface)rowView).getNode().getRect(),((DRViewInterface)rowView).getNode().isCenter());
				((DRViewInterface)rowView).setBounds(rect);
				DRUtil.convertToAbsListParams(rowView);
			}
		} else{
			int viewType = getItemViewType(position);

			String name = item.get("name").toString();
				if(rowView == null) {
					// Even types are headers, reused from the list's named child views; odd types
					// are item rows created by the factory from the group's name.
					if(viewType%2==0){
						rowView = (View)listView.getChildViews().get(name);
					} else {
						rowView = ((DREngine)listView.getEngine()).getFactory().createNamedView(name,DRRect.copy(listView.getBounds()));
					}
					
					DRUtil.convertToAbsListParams(rowView);
					
					((DRViewInterface)rowView).setData(item);
					
				}
			}
		
			
		
		return rowView;
	}
	
	@Override
	public int getViewTypeCount() {
		return viewTypeCount;
	}
}
