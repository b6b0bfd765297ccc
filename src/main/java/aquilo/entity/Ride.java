/*
 * Holds the result of one rider-horse pairing, with the result kind chosen from the round's result
 * type. Points and no-ranking calls are passed on to the rider, and changing the rider keeps the
 * riders' per-discipline ride lists in step. Rides are stored as XML attributes with a nested
 * result, and are restored by resolving the horse and rider numbers back to objects.
 */
package aquilo.entity;

import aquilo.util.Fmt;

import org.dom4j.Element;

/// A ride is a ride of one rider on one horse within a round.
//
public class Ride implements ResultToPoints {
  Round round;
  public int startNo;       //< start number of the horse for this round
  public int riderOnHorse;  //< sequential number of the rider on the horse (>1 for multiple riders of same horse)
  private Horse horse;

  private Rider rider;
  private Result result;

  /**
   * The rider starts as the shared placeholder, so setRider always has a rider to detach from; a
   * result type other than the three listed leaves result null.
   */
  public Ride(Round rnd) {
    round= rnd;
    rider= Rider.notDefined;
    if (rnd.resultType.equals("Style"))       result= new ResultStyle();
    if (rnd.resultType.equals("FaultsStyle")) result= new ResultFaultsStyle();
    if (rnd.resultType.equals("FaultsTime"))  result= new ResultFaultsTime();
  }

  
  public Ride(Round rnd, int startNo, int riderOnHorse, Horse horse) {
    this(rnd);
    this.startNo= startNo;
    this.riderOnHorse= riderOnHorse;
    setHorse(horse);
  }
  
  
  public Round getRound() {
    return this.round;
  }
  
  
  public Rider getRider() {
    return rider;
  }

  
  public Result getResult() {
    return this.result;
  }


  /**
   * The ride leaves the old rider's list for this round's discipline before the field is replaced,
   * and only then joins the new rider's list.
   */
  public void setRider(Rider newRider) {
    this.rider.removeRide(this.round.getDiscipline().getIndex(), this);
    this.rider= newRider;
    this.rider.addRide(this.round.getDiscipline().getIndex(), this);
  }
  
  
  public String getResultInfo() {
    return this.result.diffToString();
  }
  
  
  public boolean resultPreventsRanking() {
    return this.result.preventRanking();
  }
  
  
  /**
   * Points are credited to the rider under the given discipline index and are not stored on the
   * ride.
   */
  public void setPoints(double pointsMin, double points, int disciplineIndex) {
    this.rider.setPoints(pointsMin, points, disciplineIndex);
  }
  
  
  public void setNoRanking(int disciplineIndex) {
    this.rider.setNoRanking(disciplineIndex);
  }
  
  
  public String toString() {
    String s= "";
    s+= Fmt.fmt(startNo, 3) + "  ";
    s+= Fmt.toOrdinal(riderOnHorse) +' '+ "on" +' '+ this.getHorse().toString();
    s+= Fmt.fix(rider.toString(), 35);
    s+= Fmt.extL(result.toString(), 8);
    s+= Fmt.extL(result.diffToString(), 8);
    return s;
  }


  public void writeAsXml(Element parent) {
    Element rideElem= parent.addElement("Ride")
      .addAttribute("startNo",  Fmt.fmt(startNo, 2))
      .addAttribute("roh",      String.valueOf(riderOnHorse))
      .addAttribute("horse",    Fmt.fmt(this.getHorse().getHorseNo(), 2))
      .addAttribute("rider",    Fmt.fmt(rider.bootNo, 2)    );
    
    if (result!= null) result.writeAsXml(rideElem);
  }

  public void readFromXml(Element rideElem) throws Exception {
    startNo=      Integer.parseInt(rideElem.attributeValue("startNo").trim());
    riderOnHorse= Integer.parseInt(rideElem.attributeValue("roh").trim());
    String  horseNo=       rideElem.attributeValue("horse").trim();
    int     riderNo= Integer.parseInt(rideElem.attributeValue("rider").trim());

    Element resultElem= rideElem.element("Result");
    // The result is read into the object the constructor created from the round's result type.
    if (resultElem!= null) this.result.readFromXml(resultElem);
  
    
    // An unknown horse number stops reading with an exception that names the round.
    Horse h= round.findHorseByNo(horseNo);
    if (h== null)
      throw new Exception("Invalid <horse> \""+ horseNo +"\" in rides of "+ round.name);
    this.setHorse(h);

    // The placeholder's boot number marks a ride without a rider; it is restored as the
    // placeholder itself rather than looked up.
    if (riderNo== Rider.notDefined.bootNo) {
      this.setRider(Rider.notDefined);
    } else {
      Rider r= Competition.findRiderByBootNo(riderNo);
      if (r== null)
        throw new Exception("Invalid <rider> \""+ riderNo +"\" in rides of "+ round.name);
      this.setRider(r);
    }
  }

  
  /**
   * @return the horse
   */
  public Horse getHorse() {
    return horse;
  }


  /**
   * @param horse the horse to set
   */
  public void setHorse(Horse horse) {
    this.horse= horse;
  }

}
