/*
 * Shows a grid cell for each string in a list: each cell shows the string at its position and an
 * icon chosen only by the position number. Name and icon are matched only by index, so the array
 * given to the constructor must list its entries in the same order as the switch in getView.
 */
package com.bl.autometrico;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class MyAdaptador extends ArrayAdapter<String> {
	 
	  private final Context contexto;
	  private final String[] valores;
	 
	  /**
	   * The same array goes to ArrayAdapter, which supplies the grid's item count, so the
	   * positions passed to getView stay within valores.
	   */
	  public MyAdaptador(Context context, String[] values) {
	    super(context, R.layout.item_grid, values);
	    this.contexto = context;
	    this.valores = values;
	  }
	 
	  @Override
	  public View getView(int position, View convertView, ViewGroup parent) {
	    // A new row is inflated on every call and convertView is never reused, so each call
	    // creates a fresh view.
	    LayoutInflater inflater = (LayoutInflater) contexto
	        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    // attachToRoot is false because the AdapterView adds the row itself. The parent is still
	    // passed so the row's root layout parameters are resolved against it.
	    View rowView = inflater.inflate(R.layout.item_grid, parent, false);
	    ImageView imageView = (ImageView) rowView.findViewById(R.id.iconoMarca);
	    TextView textView = (TextView) rowView.findViewById(R.id.nombreMarca);
	    textView.setText(valores[position]);
	    // The icon depends only on the position. For example, position 2 shows the third drawable
	    // in this switch, whatever text valores[2] holds. Positions 43 to 58 reuse several
	    // drawables already used at lower positions. Any position above 58 falls to the default,
	    // which shows the same drawable as position 41.
	    switch(position){
	    case 0:
	    	imageView.setImageResource(R.drawable.acura);
	    	break;
	    case 1:
	    	imageView.setImageResource(R.drawable.alfaromeo);
	    	break;
	    case 2:
	    	imageView.setImageResource(R.drawable.audi);
	    	break;
	    case 3:
	    	imageView.setImageResource(R.drawable.bmw);
	    	break;
	    case 4:
	    	imageView.setImageResource(R.drawable.buick);
	    	break;
	    case 5:
	    	imageView.setImageResource(R.drawable.cadillac);
	    	break;
	    case 6:
	    	imageView.setImageResource(R.drawable.cbo);
	    	break;
	    case 7:
	    	imageView.setImageResource(R.drawable.chevrolet);
	    	break;
	    case 8:
	    	imageView.setImageResource(R.drawable.chirslerr);
	    	break;
	    case 9:
	    	imageView.setImageResource(R.drawable.dodge);
	    	break;
	    case 10:
	    	imageView.setImageResource(R.drawable.faw);
	    	break;
	    case 11:
	    	imageView.setImageResource(R.drawable.fiat);
	    	break;
	    case 12:
	    	imageView.setImageResource(R.drawable.ford);
	    	break;
	    case 13:
	    	imageView.setImageResource(R.drawable.giant);
	    	break;
	    case 14:
	    	imageView.setImageResource(R.drawable.gmc);
	    	break;
	    case 15:
	    	imageView.setImageResource(R.drawable.honda);
	    	break;
	    case 16:
	    	imageView.setImageResource(R.drawable.hummer);
	    	break;
	    case 17:
	    	imageView.setImageResource(R.drawable.infiniti);
	    	break;
	    case 18:
	    	imageView.setImageResource(R.drawable.jaguar);
	    	break;
	    case 19:
	    	imageView.setImageResource(R.drawable.kia);
	    	break;
	    case 20:
	    	imageView.setImageResource(R.drawable.jeep);
	    	break;
	    case 21:
	    	imageView.setImageResource(R.drawable.landrover);
	    	break;
	    case 22:
	    	imageView.setImageResource(R.drawable.lincoln);
	    	break;
	    case 23:
	    	imageView.setImageResource(R.drawable.mazda);
	    	break;
	    case 24:
	    	imageView.setImageResource(R.drawable.mercedes);
	    	break;
	    case 25:
	    	imageView.setImageResource(R.drawable.mercury);
	    	break;
	    case 26:
	    	imageView.setImageResource(R.drawable.mini);
	    	break;
	    case 27:
	    	imageView.setImageResource(R.drawable.mitsubishi);	
	    	break;
	    case 28:
	    	imageView.setImageResource(R.drawable.nissan);
	    	break;
	    case 29:
	    	imageView.setImageResource(R.drawable.peugeot);
	    	break;
	    case 30:
	    	imageView.setImageResource(R.drawable.pontiac);
	    	break;
	    case 31:
	    	imageView.setImageResource(R.drawable.porshe);
	    	break;
	    case 32:
	    	imageView.setImageResource(R.drawable.renault);	
	    	break;
	    case 33:
	    	imageView.setImageResource(R.drawable.rover);
	    	break;
	    case 34:
	    	imageView.setImageResource(R.drawable.mg);
	    	break;
	    case 35:
	    	imageView.setImageResource(R.drawable.saab);
	    	break;
	    case 36:
	    	imageView.setImageResource(R.drawable.seat);
	    	break;
	    case 37:
	    	imageView.setImageResource(R.drawable.smart);
	    	break;
	    case 38:
	    	imageView.setImageResource(R.drawable.subaru);
	    	break;
	    case 39:
	    	imageView.setImageResource(R.drawable.suzuki);
	    	break;
	    case 40:
	    	imageView.setImageResource(R.drawable.toyota);	
	    	break;
	    case 41:
	    	imageView.setImageResource(R.drawable.vw);
	    	break;
	    case 42:
	    	imageView.setImageResource(R.drawable.volvo);
	    	break;
	    case 43:
	    	imageView.setImageResource(R.drawable.cbo);
	    	break;
	    case 44:
	    	imageView.setImageResource(R.drawable.chevrolet);
	    	break;
	    case 45:
	    	imageView.setImageResource(R.drawable.dodge);
	    	break;
	    case 46:
	    	imageView.setImageResource(R.drawable.fiat);
	    	break;
	    case 47:
	    	imageView.setImageResource(R.drawable.ford);
	    	break;
	    case 48:
	    	imageView.setImageResource(R.drawable.giant);
	    	break;
	    case 49:
	    	imageView.setImageResource(R.drawable.gmc);
	    	break;
	    case 50:
	    	imageView.setImageResource(R.drawable.hino);
	    	break;
	    case 51:
	    	imageView.setImageResource(R.drawable.izuzu);
	    	break;
	    case 52:
	    	imageView.setImageResource(R.drawable.mercedes);
	    	break;
	    case 53:
	    	imageView.setImageResource(R.drawable.mitsubishi);
	    	break;
	    case 54:
	    	imageView.setImageResource(R.drawable.nissan);
	    	break;
	    case 55:
	    	imageView.setImageResource(R.drawable.peugeot);
	    	break;
	    case 56:
	    	imageView.setImageResource(R.drawable.renault);
	    	break;
	    case 57:
	    	imageView.setImageResource(R.drawable.spartak);
	    	break;
	    case 58:
	    	imageView.setImageResource(R.drawable.toyota);
	    	break;
	    default:
	    	imageView.setImageResource(R.drawable.vw);
	    	break;
	    }
	    // The row is returned without being attached; the calling grid places it.
	    return rowView;
	  }
}
